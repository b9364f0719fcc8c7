// Stand-in for the Bukkit API (1.7.10): a stack of items (type, amount, damage, meta).
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The damage taken (0 = new), or the data value of items without durability. */
    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of this stack's meta (a SkullMeta for skull items); null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true and keeps any meta, even one unsuited to the type; Bukkit returns
        // false when the meta does not apply to the material.
        this.meta = itemMeta == null || itemMeta.serialize().isEmpty() ? null : itemMeta.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.serialize().isEmpty();
    }

    private Map<String, Object> metaData() {
        return meta == null ? Collections.emptyMap() : meta.serialize();
    }

    /** Same type, damage and meta; the amount may differ. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && (stack == this || type == stack.type && durability == stack.durability
                && metaData().equals(stack.metaData()));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, metaData());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    /** The map written to YAML: type, damage and amount where not default, meta where set. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        if (durability != 0) {
            map.put("damage", durability);
        }
        if (amount != 1) {
            map.put("amount", amount);
        }
        if (hasItemMeta()) {
            // Writes the meta as a plain map; Bukkit puts the ItemMeta object itself under this
            // key.
            map.put("meta", meta.serialize());
        }
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.valueOf((String) args.get("type"));
        short damage = args.containsKey("damage") ? ((Number) args.get("damage")).shortValue() : 0;
        int amount = args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1;
        ItemStack stack = new ItemStack(type, amount, damage);
        // Reads meta only as that plain map; Bukkit expects an ItemMeta object under this key.
        if (args.get("meta") instanceof Map<?, ?> data) {
            ItemMeta itemMeta = stack.getItemMeta();
            itemMeta.setDisplayName((String) data.get("display-name"));
            if (itemMeta instanceof SkullMeta skull) {
                skull.setOwner((String) data.get("skull-owner"));
            }
            stack.setItemMeta(itemMeta);
        }
        return stack;
    }
}
