// Stand-in for the Bukkit API (1.7.10): a flat world (bedrock at y 0, dirt to 62, grass at 63) with changed blocks, time, storm and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEnderPearl;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftFallingBlock;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

public class World {
    private final Server server;
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();
    private final Map<String, String> skullOwners = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private volatile int spawnX;
    private volatile int spawnY = 64;
    private volatile int spawnZ;
    private volatile long time;
    private volatile boolean storm;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, spawnX, spawnY, spawnZ);
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public Material getTypeAt(int x, int y, int z) {
        Material changed = blocks.get(key(x, y, z));
        if (changed != null) {
            return changed;
        }
        if (y == 0) {
            return Material.BEDROCK;
        }
        return y > 0 && y < 63 ? Material.DIRT : y == 63 ? Material.GRASS : Material.AIR;
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        if (type != Material.SKULL) {
            skullOwners.remove(key(x, y, z));
        }
    }

    public String getSkullOwnerAt(int x, int y, int z) {
        return skullOwners.get(key(x, y, z));
    }

    public void setSkullOwnerAt(int x, int y, int z, String owner) {
        if (owner == null) {
            skullOwners.remove(key(x, y, z));
        } else {
            skullOwners.put(key(x, y, z), owner);
        }
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The y of the highest non-air block + 1 (64 on untouched ground). */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            if (getTypeAt(x, y, z) != Material.AIR) {
                return y + 1;
            }
        }
        return 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = ((time % 24000) + 24000) % 24000;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    /** The players in this world and every other live entity. */
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(getPlayers());
        list.addAll(entities);
        return list;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                list.add(player);
            }
        }
        return list;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        CraftEntity entity = type == EntityType.ENDER_PEARL ? new CraftEnderPearl(location, null) : new CraftEntity(type, location);
        entities.add(entity);
        return entity;
    }

    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        if (!material.isBlock()) {
            throw new IllegalArgumentException("Material " + material + " is not a block");
        }
        // The material and data byte are not passed to the entity, while Bukkit's falling block
        // reports the material it was spawned with through getMaterial.
        CraftFallingBlock entity = new CraftFallingBlock(location);
        entities.add(entity);
        return entity;
    }

    /** Adds an entity made by the server (an ender pearl). */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** One tick of the world clock. */
    public void tick() {
        time = (time + 1) % 24000;
    }
}
