/*
 * Bukkit event describing a player's move from one PermissionsGroup to another. Both groups are
 * set in the constructor and have no setters. A listener can inspect the change or flag it
 * cancelled but cannot redirect it to another group.
 */
package net.galvidex.origin.util.event;

import net.galvidex.commons.util.hook.group.PermissionsGroup;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerGroupSwitchEvent extends Event {
    /**
     * Bukkit requires a static getHandlerList returning the same list that getHandlers returns.
     */
    private final static HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PlayerGroupSwitchEvent(Player player, PermissionsGroup fromGroup, PermissionsGroup toGroup) {
        this.player = player;
        this.from = fromGroup;
        this.to = toGroup;
    }

    private Player player;
    private PermissionsGroup from, to;

    public Player getPlayer() {
        return player;
    }

    public PermissionsGroup getFrom() {
        return from;
    }

    public PermissionsGroup getTo() {
        return to;
    }

    /**
     * Only stored; the firing code must read isCancelled to honour it, since Cancellable is not
     * implemented.
     */
    private boolean cancelled = false;

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
