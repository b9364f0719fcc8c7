// Stand-in for the Bukkit API (1.7.10): the extra data of an item stack (here its display name).
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemMeta implements Cloneable {
    private String displayName;

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /** The data that is set, as written to YAML under an item's "meta" key. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (hasDisplayName()) {
            map.put("display-name", displayName);
        }
        return map;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
