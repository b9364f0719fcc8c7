/*
 * Bukkit event that carries a chat message, its sender and the players who will receive it, and
 * delivers the formatted line itself through doIt.
 */
package net.galvidex.origin.util.event;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerChatEvent extends Event {
	private final static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public PlayerChatEvent(Player player, String message, List<Player> recieving) {
		this.player = player;
		this.message = message;
		this.recieving = recieving;

		// The line is built once, from the display name and the message as passed in. Later
		// setMessage calls do not rebuild it, so a changed text only reaches players through
		// setSend.
		this.send = "<" + player.getDisplayName() + "> " + message;
	}

	private Player player;
	private String message, send;
	private List<Player> recieving;

	/**
	 * Sends the current send string to each listed player and does not look at the cancelled flag.
	 * An empty list sends nothing.
	 */
	public void doIt() {
		for (Player recipient : recieving) {
			recipient.sendMessage(send);
		}
	}

	public Player getPlayer() {
		return player;
	}

	public void setMessage(String newMessage) {
		message = newMessage;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the stored list itself, so a listener can add or remove recipients before doIt runs.
	 */
	public List<Player> getRecieving() {
		return recieving;
	}

	public void setSend(String newSend) {
		send = newSend;
	}

	public String getSend() {
		return send;
	}

	private boolean cancelled = false;

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
