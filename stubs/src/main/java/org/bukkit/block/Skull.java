// Stand-in for the Bukkit API (1.7.10): a skull block's state; the owner is kept on the block.
package org.bukkit.block;

public class Skull extends BlockState {
    public Skull(Block block) {
        super(block);
    }

    public String getOwner() {
        return getBlock().getWorld().getSkullOwnerAt(getBlock().getX(), getBlock().getY(), getBlock().getZ());
    }

    public boolean setOwner(String name) {
        getBlock().getWorld().setSkullOwnerAt(getBlock().getX(), getBlock().getY(), getBlock().getZ(), name);
        return true;
    }
}
