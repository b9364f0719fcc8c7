// Stand-in for the Bukkit API (1.7.10): a block falling or flying as an entity.
package org.bukkit.entity;

public interface FallingBlock extends Entity {
}
