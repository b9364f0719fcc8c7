/*
 * Bukkit event carrying a player and a single afk boolean set at construction; there is no setter,
 * so listeners can read the state but not change it.
 */
package net.galvidex.origin.util.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerAFKEvent extends Event {
    /**
     * The static getHandlerList and getHandlers return this same list, which Bukkit uses to find
     * listeners.
     */
    private final static HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PlayerAFKEvent(Player player, boolean afk) {
        this.player = player;
        this.afk = afk;
    }

    private Player player;
    private boolean afk;

    public Player getPlayer() {
        return player;
    }
    
    public boolean isAfk() {
        return afk;
    }

    /**
     * The class does not implement Cancellable, so this flag has an effect only where the firing
     * code checks it.
     */
    private boolean cancelled = false;

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
