/*
 * Holds a teleport destination, either a fixed Location or a Player whose current location is read
 * each time it is asked for.
 */
package net.galvidex.origin.util.object;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TeleportTarget {
	private Location location;
	private Player player;
	
	public TeleportTarget(Player player) {
		this.player = player;
	}
	
	public TeleportTarget(Location location) {
		this.location = location;
	}
	
	public Location getTargetLocation() {
		// A set location wins over a player; an offline or absent player gives null, so callers
		// must handle null.
		return location != null ? location : player != null && player.isOnline() ? player.getLocation() : null;
	}
}
