// Stand-in for the CraftBukkit server: a thrown ender pearl.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Pearl with a fixed shooter; unlike CraftBukkit, it never flies.
 */
public class CraftEnderPearl extends CraftEntity implements EnderPearl {
    private final Player shooter;

    public CraftEnderPearl(Location location, Player shooter) {
        super(EntityType.ENDER_PEARL, location);
        this.shooter = shooter;
    }

    @Override
    public Object getShooter() {
        return shooter;
    }
}
