// Stand-in for the Bukkit API (1.7.10): a thrown or shot entity.
package org.bukkit.entity;

public interface Projectile extends Entity {
    /** The shooting Player, or null. */
    Object getShooter();
}
