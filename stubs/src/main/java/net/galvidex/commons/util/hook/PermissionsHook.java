// Stand-in for the author's Galvidex Commons library: the link to a permissions plug-in and its groups.
package net.galvidex.commons.util.hook;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.galvidex.commons.util.hook.group.PermissionsGroup;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class PermissionsHook implements Listener {
    private final String pluginName;
    private final HashMap<String, PermissionsGroup> groups = new HashMap<>();
    private final HashMap<String, PermissionsGroup> donatorGroups = new HashMap<>();

    public PermissionsHook(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public abstract void setup() throws PermissionsHookSetupException;

    public void addPermissionsGroup(PermissionsGroup group) {
        groups.put(group.getGroupName().toLowerCase(Locale.ROOT), group);
    }

    /** The group of that name, ignoring case, or null. */
    public PermissionsGroup getPermissionsGroup(String name) {
        return groups.get(name.toLowerCase(Locale.ROOT));
    }

    public HashMap<String, PermissionsGroup> getDonatorGroups() {
        return donatorGroups;
    }

    public PermissionsGroup getPlayersGroup(Player player) {
        return getPlayersGroup(player.getUniqueId());
    }

    public abstract PermissionsGroup getPlayersGroup(UUID uuid);

    /** Weight key to the groups of that weight, each with its players. */
    public abstract HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> fetchPlayersByWeight();
}
