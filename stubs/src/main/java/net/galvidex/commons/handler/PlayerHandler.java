// Stand-in for the author's Galvidex Commons library: keeps player wrappers per plug-in and UUID.
package net.galvidex.commons.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.galvidex.commons.util.wrapper.DataPlayerWrapper;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerHandler {
    private static final PlayerHandler INSTANCE = new PlayerHandler();

    // Keyed by the plug-in object, so a re-enabled plug-in never sees the wrappers of its old instance.
    private final Map<Plugin, Map<UUID, DataPlayerWrapper>> wrappers = new ConcurrentHashMap<>();

    public static PlayerHandler getInstance() {
        return INSTANCE;
    }

    private Map<UUID, DataPlayerWrapper> of(Plugin plugin) {
        return wrappers.computeIfAbsent(plugin, p -> new ConcurrentHashMap<>());
    }

    public boolean isWrapped(Plugin plugin, Player player) {
        return isWrapped(plugin, player.getUniqueId());
    }

    public boolean isWrapped(Plugin plugin, UUID uid) {
        return of(plugin).containsKey(uid);
    }

    public void addPlayerWrapper(Plugin plugin, DataPlayerWrapper wrapper) {
        of(plugin).put(wrapper.getID(), wrapper);
    }

    public DataPlayerWrapper getPlayerWrapper(Plugin plugin, Player player) {
        return getPlayerWrapper(plugin, player.getUniqueId());
    }

    public DataPlayerWrapper getPlayerWrapper(Plugin plugin, UUID uid) {
        return of(plugin).get(uid);
    }
}
