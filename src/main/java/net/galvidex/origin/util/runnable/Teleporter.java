/*
 * Base for scheduled teleports: a subclass supplies doIt, which run calls only while not cancelled
 * and while the wrapper still has a Player, then detaches the teleporter from the player's
 * OriginPlayerWrapper. Constructors take that wrapper directly or look it up from a UUID or Player
 * through PlayerHandler. The wrapper's teleporter slot is shared state that both run and cancel
 * clear.
 */
package net.galvidex.origin.util.runnable;

import java.util.UUID;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.abstr.AbstractDoIt;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.object.TeleportTarget;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class Teleporter extends BukkitRunnable implements AbstractDoIt {

	/**
	 * The OriginPlayerWrapper of the Player
	 */
	private OriginPlayerWrapper wrapper;
	/**
	 * The time the Teleporter will elapse
	 */
	private long time;
	/**
	 * The TeleportType of Teleporter
	 */
	private TeleportType teleportType;
	/**
	 * The TeleportTarget
	 */
	private TeleportTarget target;
	/**
	 * The warmup message
	 */
	private String warmup;
	/**
	 * Whether the Teleporter has been cancelled or not
	 */
	private boolean cancelled;

	/**
	 * Each public constructor calls this to fill every field.
	 */
	void initialize(
		OriginPlayerWrapper playerWrapper, long time, TeleportType teleportType, TeleportTarget target, String warmup
	) {
		this.wrapper = playerWrapper;
		this.time = time;
		this.teleportType = teleportType;
		this.target = target;
		this.warmup = warmup;
	}

	public Teleporter(
		OriginPlayerWrapper playerWrapper, long time, TeleportType teleportType, TeleportTarget target
	) {
		// Constructors without a warmup argument store an empty warmup.
		this.initialize(playerWrapper, time, teleportType, target, "");
	}

	public Teleporter(
		OriginPlayerWrapper playerWrapper, long time, TeleportType teleportType, TeleportTarget target, String warmup
	) {
		this.initialize(playerWrapper, time, teleportType, target, warmup);
	}

	public Teleporter(
		UUID uid, long time, TeleportType teleportType, TeleportTarget target
	) {
		// The looked-up wrapper is cast to OriginPlayerWrapper, so a wrapper of another type
		// throws ClassCastException during construction.
		this.initialize((OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), uid), time, teleportType, target, "");
	}

	public Teleporter(
		Player player, long time, TeleportType teleportType, TeleportTarget target
	) {
		this.initialize((OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player), time, teleportType, target, "");
	}

	public void run() {
		if (cancelled)
			return;

		// With no Player present, doIt is skipped and the clearing below is not reached.
		if (wrapper.getPlayer() == null) return;

		doIt();

		wrapper.setTeleporter(null);
	}

	public abstract void doIt();

	@Override
	public void cancel() {
		// Acts only while the wrapper holds some teleporter and this one is not yet cancelled, so
		// a second call does nothing.
		if (wrapper.getTeleporter() != null && !cancelled) {
			wrapper.setTeleporter(null);
			cancelled = true;
			super.cancel();
		}
	}

	/**
	 * Changes only the flag: true makes run return early without stopping the scheduled task.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public String getWarmup() {
		return warmup;
	}

	public void setWarmup(String warmup) {
		this.warmup = warmup;
	}

	public long getTime() {
		return time;
	}

	public OriginPlayerWrapper getWrapper() {
		return wrapper;
	}

	public TeleportType getTeleportType() {
		return teleportType;
	}

	public void setTeleportType(TeleportType teleportType) {
		this.teleportType = teleportType;
	}

	public TeleportTarget getTarget() {
		return target;
	}

	public void setTarget(TeleportTarget target) {
		this.target = target;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public enum TeleportType {
		/**
		 * The Teleporter will teleport to a player
		 */
		PLAYER_TARGET,
		/**
		 * The Teleporter will teleport to a location
		 */
		LOCATION_TARGET
	}
}
