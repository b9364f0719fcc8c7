// Stand-in for the Bukkit API (1.7.10): a player's 36 storage slots plus 4 armour slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet, as Bukkit orders the armour contents. */
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Null clears all four slots. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            setArmor(i, items == null || i >= items.length ? null : items[i]);
        }
    }

    private void setArmor(int index, ItemStack item) {
        armor[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack helmet) {
        setArmor(3, helmet);
    }

    /** The held slot is always the first one. */
    public int getHeldItemSlot() {
        return 0;
    }

    /** The held stack (the live one), or an empty air stack. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(getHeldItemSlot());
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    public void setItemInHand(ItemStack stack) {
        setItem(getHeldItemSlot(), stack);
    }
}
