/*
 * Bukkit event carrying a player and their OriginPlayerWrapper, built like the join event; the
 * name ties it to a playtime update, but no playtime value travels with it.
 */
package net.galvidex.origin.util.event;

import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class OriginPlayerUpdatedPlaytime extends Event {
	/**
	 * Shared by getHandlers and the static getHandlerList, as Bukkit's listener registration
	 * requires.
	 */
	private final static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public OriginPlayerUpdatedPlaytime(Player player, OriginPlayerWrapper wrapper) {
		this.player = player;
		this.wrapper = wrapper;
	}

	private Player player;
	private OriginPlayerWrapper wrapper;

	public Player getPlayer() {
		return player;
	}
	
	public OriginPlayerWrapper getWrapper() {
		return wrapper;
	}
	
	/**
	 * Only stored; whoever fires the event decides what a true value means by reading isCancelled.
	 */
	private boolean cancelled = false;

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
