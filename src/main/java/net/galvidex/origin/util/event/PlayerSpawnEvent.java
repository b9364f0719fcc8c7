/*
 * Bukkit event reporting the location a player is spawned at. The player and location are fixed at
 * construction, so listeners can read the target but not move it.
 */
package net.galvidex.origin.util.event;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSpawnEvent extends Event {
    /**
     * Returned both by getHandlers and the static getHandlerList, which is how Bukkit binds
     * listeners to this event type.
     */
    private final static HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PlayerSpawnEvent(Player player, Location spawnLocation) {
        this.player = player;
        this.spawnLocation = spawnLocation;
    }

    private Player player;
    private Location spawnLocation;

    public Player getPlayer() {
        return player;
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    /**
     * A plain flag; nothing here acts on it, so the spawning code must check isCancelled.
     */
    private boolean cancelled = false;

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
