// Stand-in for the CraftBukkit server: the only implementation of Player.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class CraftPlayer extends CraftEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final EntityPlayer handle;
    private final PlayerInventory inventory;
    private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
    private volatile boolean online;
    private volatile String displayName;
    private volatile String listName;
    private volatile double health = 20;
    private volatile int foodLevel = 20;
    private volatile float saturation = 5;
    private volatile int fireTicks;
    private volatile boolean allowFlight;
    private volatile boolean flying;
    private volatile float walkSpeed = 0.2f;
    private volatile float flySpeed = 0.1f;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean personalTime;
    private volatile long playerTime;
    private volatile boolean playerTimeRelative = true;

    public CraftPlayer(CraftServer server, String name, UUID uuid, int ping, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.handle = new EntityPlayer(ping);
        this.displayName = name;
        this.listName = name;
        this.inventory = new PlayerInventory();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Moves the player without a teleport event (respawn, an uncancelled move). */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return server.isOp(uuid);
    }

    @Override
    public void setOp(boolean value) {
        server.setOp(uuid, value);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        // Each line of the message, split at newlines, goes to the server's output as "[name]
        // line" instead of to a client; a player who is offline gets nothing.
        if (online && message != null) {
            for (String line : message.split("\n", -1)) {
                server.print("[" + name + "] " + line);
            }
        }
    }

    /** Ops have every permission; others what their attachments set (the last attachment setting it wins). */
    @Override
    public boolean hasPermission(String permission) {
        // An op gets true here even where an attachment sets the permission to false. This differs
        // from Bukkit, and so does the lack of any use of registered permission defaults or child
        // permissions, which leaves a non-op without default-true permissions.
        if (isOp()) {
            return true;
        }
        boolean value = false;
        for (PermissionAttachment attachment : attachments) {
            Boolean set = attachment.get(permission);
            if (set != null) {
                value = set;
            }
        }
        return value;
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment(plugin);
        attachments.add(attachment);
        return attachment;
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        attachments.remove(attachment);
    }

    @Override
    public boolean teleport(Location destination) {
        return teleport(destination, TeleportCause.PLUGIN);
    }

    /** Fires PlayerTeleportEvent; moves only when it is not cancelled. */
    public boolean teleport(Location destination, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), destination.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getTo() == null) {
            return false;
        }
        setLocation(event.getTo());
        return true;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name == null ? this.name : name;
    }

    @Override
    public String getPlayerListName() {
        return listName;
    }

    @Override
    public void setPlayerListName(String name) {
        // CraftBukkit rejects list names longer than 16 characters or already used by another
        // player, but this stub accepts any name.
        this.listName = name == null ? this.name : name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public void updateInventory() {
        // the inventory is the server's own; there is no client copy to refresh
    }

    @Override
    public void openInventory(Inventory opened) {
        // This only prints a note to the player, whereas CraftBukkit opens the inventory window on
        // the client.
        sendMessage("(inventory opened: " + opened.getTitle() + ")");
    }

    @Override
    public void kickPlayer(String message) {
        server.disconnect(this, message == null ? "" : message);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health 0 on a live player is death: PlayerDeathEvent, its message broadcast. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
        }
        this.health = health;
        if (health == 0 && !dead) {
            dead = true;
            PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
            server.getPluginManager().callEvent(event);
            if (event.getDeathMessage() != null) {
                server.broadcastToPlayers(event.getDeathMessage());
            }
        }
    }

    /** Back to life after a respawn. */
    public void revive(Location location) {
        setLocation(location);
        health = getMaxHealth();
        foodLevel = 20;
        dead = false;
    }

    @Override
    public double getMaxHealth() {
        // The value is fixed at 20 in this stub, while Bukkit reports the player's current
        // maximum, which plugins can change.
        return 20;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    @Override
    public void setSaturation(float value) {
        this.saturation = value;
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
        if (!flight) {
            flying = false;
        }
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        checkSpeed(value);
        this.flySpeed = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        checkSpeed(value);
        this.walkSpeed = value;
    }

    private static void checkSpeed(float value) {
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is out of the speed range -1 to 1");
        }
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // A null mode is quietly ignored here, unlike CraftBukkit, which throws
        // IllegalArgumentException. No PlayerGameModeChangeEvent is fired either, while
        // CraftBukkit fires one and respects its cancellation.
        if (mode != null) {
            this.gameMode = mode;
        }
    }

    @Override
    public void setPlayerTime(long time, boolean relative) {
        this.personalTime = true;
        this.playerTime = time;
        this.playerTimeRelative = relative;
    }

    @Override
    public void resetPlayerTime() {
        setPlayerTime(0, true);
        this.personalTime = false;
    }

    /** The personal time as "<time>" or "<offset> relative", or "none". */
    public String describePlayerTime() {
        return !personalTime ? "none" : playerTime + (playerTimeRelative ? " relative" : "");
    }
}
