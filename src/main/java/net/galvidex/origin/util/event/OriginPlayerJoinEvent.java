/*
 * Holds a joining player and that player's OriginPlayerWrapper for listeners of a custom Bukkit
 * event; both are fixed in the constructor and only readable afterward.
 */
package net.galvidex.origin.util.event;

import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class OriginPlayerJoinEvent extends Event {
	/**
	 * Bukkit looks up listeners through the static getHandlerList, so it and getHandlers must
	 * return this one shared list.
	 */
	private final static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public OriginPlayerJoinEvent(Player player, OriginPlayerWrapper wrapper) {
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
	 * The flag is only stored; the class does not implement Cancellable, so the code firing the
	 * event must read isCancelled itself.
	 */
	private boolean cancelled = false;

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
