// Stand-in for the Bukkit API (1.7.10): the meta of a skull item, naming the head's owner.
package org.bukkit.inventory.meta;

import java.util.Map;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean hasOwner() {
        return owner != null && !owner.isEmpty();
    }

    public String getOwner() {
        return owner;
    }

    /** Player names have at most 16 characters; a longer one is refused. */
    public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (hasOwner()) {
            map.put("skull-owner", owner);
        }
        return map;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
