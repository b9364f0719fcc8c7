// Stand-in for ProtocolLib: a plug-in's packet listener for a set of packet types.
package com.comphenix.protocol.events;

import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    private final Plugin plugin;
    private final ListenerPriority priority;
    private final Set<PacketType> types = new LinkedHashSet<PacketType>();

    public PacketAdapter(Plugin plugin, ListenerPriority priority, Iterable<? extends PacketType> types) {
        this.plugin = plugin;
        this.priority = priority;
        for (PacketType type : types) {
            this.types.add(type);
        }
    }

    /**
     * Empty in this stub; ProtocolLib's PacketAdapter throws IllegalStateException unless this is
     * overridden.
     */
    public void onPacketReceiving(PacketEvent event) {
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public ListenerPriority getPriority() {
        return priority;
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
