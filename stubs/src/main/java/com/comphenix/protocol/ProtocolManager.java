// Stand-in for ProtocolLib: the packet manager; the server stand-in hands it every client packet before acting on it.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<PacketAdapter>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    public void removePacketListeners(Plugin plugin) {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    /**
     * Runs the receiving listeners that watch this type, LOWEST to MONITOR (in order of addition
     * within one priority). Returns false when the packet ended up cancelled.
     */
    public boolean receiveClientPacket(Player player, PacketType type) {
        List<PacketAdapter> ordered = new ArrayList<PacketAdapter>(listeners);
        ordered.sort(Comparator.comparing(PacketAdapter::getPriority));
        PacketEvent event = new PacketEvent(player);
        for (PacketAdapter listener : ordered) {
            if (!listener.getTypes().contains(type)) {
                continue;
            }
            try {
                listener.onPacketReceiving(event);
            } catch (RuntimeException ex) {
                listener.getPlugin().getLogger().log(Level.SEVERE, "Packet listener failed on " + type, ex);
            }
        }
        return !event.isCancelled();
    }
}
