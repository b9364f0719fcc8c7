// Stand-in for the author's Galvidex Commons library: inventory space and item names.
package net.galvidex.commons.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryUtility {

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    /** The number of empty storage slots. */
    public static int checkSlotsAvailable(Player player) {
        int free = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (isEmpty(item)) {
                free++;
            }
        }
        return free;
    }

    /** Whether the whole stack fits, in empty slots and on top of similar stacks. */
    public static boolean hasInventorySpace(Inventory inventory, ItemStack item) {
        int left = item.getAmount();
        int max = item.getMaxStackSize();
        for (ItemStack slot : inventory.getContents()) {
            if (isEmpty(slot)) {
                left -= max;
            } else if (slot.isSimilar(item)) {
                left -= Math.max(0, max - slot.getAmount());
            }
            if (left <= 0) {
                return true;
            }
        }
        return false;
    }

    /** The material's name in words, e.g. "Diamond Sword". */
    public static String getFriendlyItemStackName(ItemStack item) {
        StringBuilder name = new StringBuilder();
        for (String word : item.getType().name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }
}
