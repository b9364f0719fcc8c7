// Stand-in for the CraftBukkit server: a falling (thrown) block.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class CraftFallingBlock extends CraftEntity implements FallingBlock {
    public CraftFallingBlock(Location location) {
        super(EntityType.FALLING_BLOCK, location);
    }
}
