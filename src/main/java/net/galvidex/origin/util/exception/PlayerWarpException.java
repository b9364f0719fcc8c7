/*
 * Checked exception carrying only a message, so callers of warp code must catch or declare it.
 */
package net.galvidex.origin.util.exception;

public class PlayerWarpException extends Exception {

	public PlayerWarpException(String message) {
		super(message);
	}
	
}
