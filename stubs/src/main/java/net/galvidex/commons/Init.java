// Stand-in for the author's Galvidex Commons library: the library's own singleton, giving the item database.
package net.galvidex.commons;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Init {
    private static Init instance;
    private final ItemDatabase itemDatabase = new ItemDatabase();

    public static synchronized Init getInstance() {
        if (instance == null) {
            instance = new Init();
        }
        return instance;
    }

    public ItemDatabase getItemDatabase() {
        return itemDatabase;
    }

    /**
     * Items by material name, case-insensitive, with an optional ":damage" ("diamond_sword:120").
     */
    public static class ItemDatabase {
        public ItemStack get(String input) {
            String[] parts = input.split(":", 2);
            // An unknown name throws IllegalArgumentException from valueOf.
            Material material = Material.valueOf(parts[0].trim().toUpperCase(Locale.ROOT));
            ItemStack item = new ItemStack(material, 1);
            if (parts.length > 1) {
                item.setDurability(Short.parseShort(parts[1].trim()));
            }
            return item;
        }

        public String name(Material material) {
            return material.name().toLowerCase(Locale.ROOT);
        }

        public String name(ItemStack item) {
            return name(item.getType());
        }
    }
}
