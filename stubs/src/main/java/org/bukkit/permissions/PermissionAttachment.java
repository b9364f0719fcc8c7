// Stand-in for the Bukkit API (1.7.10): permissions a plug-in grants (or denies) a player.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
    private final Plugin plugin;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public PermissionAttachment(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public synchronized void setPermission(String name, boolean value) {
        permissions.put(name.toLowerCase(), value);
    }

    /** The value this attachment sets for the permission, or null when it sets none. */
    public synchronized Boolean get(String name) {
        return permissions.get(name.toLowerCase());
    }
}
