// Stand-in for the Bukkit API (1.7.10): anything in a world that is not a block.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    boolean isDead();

    void remove();

    boolean setPassenger(Entity passenger);

    Entity getPassenger();

    void setVelocity(Vector velocity);
}
