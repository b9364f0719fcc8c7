// Stand-in for the CraftBukkit server's own event (not in the Bukkit API): a player was opped or deopped.
package org.bukkit.event.player;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerRankChangeEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final OfflinePlayer target;
    private final boolean opped;

    public PlayerRankChangeEvent(OfflinePlayer target, boolean opped) {
        this.target = target;
        this.opped = opped;
    }

    public OfflinePlayer getTarget() {
        return target;
    }

    /** True when the player became an operator, false when no longer one. */
    public boolean isOpped() {
        return opped;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
