/*
 * Deletes a named warp from WarpHandler's warp collection for a player sender and confirms it, or
 * reports that no warp has that name.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.util.BasicWarp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This is a BaseCommand used for Deleting Warps.
 */
public class Command_deletewarp extends BaseCommand {

	private String delWarp, warpExist;

	public Command_deletewarp() {
		// The command is for players only, which execute relies on when it casts the sender to
		// Player without a check.
		super("deletewarp", "origin.deletewarp", CommandUsageBy.PLAYER, new String[] { "delwarp", "removewarp" });
		this.delWarp = Init.getInstance().getLanguageFile().WARP_DELETE;
		this.warpExist = Init.getInstance().getLanguageFile().WARP_EXIST;
		setUsage("/<command> ");
		setMinArgs(1);
		// Only args[0] is read. Any arguments after the first, up to the maximum of 99, are
		// accepted and ignored.
		setMaxArgs(99);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player player = (Player) sender;
		if (WarpHandler.getInstance().getWarp(args[0]) != null) {
			BasicWarp warp = WarpHandler.getInstance().getWarp(args[0]);
			// Removal uses the warp's stored name lower-cased, the key WarpHandler keeps warps
			// under, so it matches the warp that getWarp found.
			WarpHandler.getInstance().getWarps().remove(warp.getWarpName().toLowerCase());
			String message = delWarp;
			// The reply shows the warp's stored name, while the not-found reply below echoes the
			// argument as typed.
			message = LanguageFile.replaceVariable(message, 0, warp.getWarpName());
			MessageUtility.message(player, false, message);
		} else {
			String message = warpExist;
			message = LanguageFile.replaceVariable(message, 0, args[0]);
			MessageUtility.message(player, false, message);
		}
	}

}
