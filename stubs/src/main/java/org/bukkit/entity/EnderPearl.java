// Stand-in for the Bukkit API (1.7.10): a thrown ender pearl.
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
