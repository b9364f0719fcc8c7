/*
 * A Bukkit event carrying the receiving player, the sending player, the message text and a
 * cancellation flag that listeners can set and the firing code can read. Its static HandlerList is
 * shared by all instances and returned by both getHandlers and getHandlerList, as Bukkit's event
 * registration requires.
 */
package net.galvidex.origin.util.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Event fired before a private message reaches its target. Cancelling it stops the message.
 */
public class PlayerRecieveMessageEvent extends Event {
	private final static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public PlayerRecieveMessageEvent(Player player, Player sender, String message) {
		this.player = player;
		this.sender = sender;
		this.message = message;
	}

	private Player player, sender;
	private String message;

	public Player getPlayer() {
		return player;
	}

	public Player getSender() {
		return sender;
	}

	public String getMessage() {
		return message;
	}

	private boolean cancelled = false;

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
