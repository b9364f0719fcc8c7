// Stand-in for the CraftBukkit server: a falling (thrown) block.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class CraftFallingBlock extends CraftEntity implements FallingBlock {
    private final Material material;

    public CraftFallingBlock(Location location, Material material) {
        super(EntityType.FALLING_BLOCK, location);
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }
}
