/*
 * Contract for a named warp: it exposes a name and a stored location, can be written as JSON, and
 * its warp(Player) call may fail with PlayerWarpException.
 */
package net.galvidex.origin.util.interf;

import net.galvidex.commons.util.FakeLocation;
import net.galvidex.commons.util.interf.JsonSerializable;
import net.galvidex.origin.util.exception.PlayerWarpException;

import org.bukkit.entity.Player;

public interface IWarp extends JsonSerializable {

	String getWarpName();
	
	FakeLocation getWarpLocation();
	
	void warp(Player player) throws PlayerWarpException;
	
}
