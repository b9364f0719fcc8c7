// Stand-in for the CraftBukkit server: a plain entity (mobs and whatever spawnEntity makes).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/**
 * Entity that only stores its state: unlike CraftBukkit, teleport always succeeds, even when the
 * entity is dead or carries a passenger, and unique ids come from a shared counter rather than at
 * random.
 */
public class CraftEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private final EntityType type;
    protected volatile Location location;
    protected volatile boolean dead;
    private volatile Entity passenger;

    public CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return new UUID(0x5EED0000L, id);
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location destination) {
        location = destination.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    @Override
    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    @Override
    public void setVelocity(Vector velocity) {
        // Entities don't move in this server stand-in, so the velocity is not kept.
    }
}
