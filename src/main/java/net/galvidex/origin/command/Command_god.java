/*
 * Toggles god mode on a player's Origin wrapper, for the sender or a named online player, and
 * tells the sender the new state. The flag is kept in the per-player wrapper from the shared
 * PlayerHandler, keyed by the Origin plugin instance, and not in this command.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_god extends BaseCommand {

	private String slf, trgt;

	public Command_god() {
		super("god", "origin.god", CommandUsageBy.ALL, new String[] { "godmode" });
		this.slf = Init.getInstance().getLanguageFile().GOD_CHANGED_SELF;
		this.trgt = Init.getInstance().getLanguageFile().GOD_CHANGED_TARGET;
		setUsage("/<command> [playerName]");
		setMinArgs(0);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
		boolean self = args.length == 0;
		// A name that doesn't resolve to a player stops here, before the wrapper lookup that needs
		// a target.
		if (args.length > 0 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
			PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
			return;
		}
		if (args.length == 0 && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		if (args.length == 0 && sender instanceof Player) {
			target = (Player) sender;
		}
		OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), target);
		playerWrapper.setGodMode(!playerWrapper.isGodMode());
		String message = self ? slf : trgt;
		message = LanguageFile.replaceVariable(message, 0, target.getName());
		// The flag is read after the toggle, so the message states the new value as on or off.
		message = LanguageFile.replaceVariable(message, 1, playerWrapper.isGodMode() ? "on" : "off");
		MessageUtility.message(sender, false, message);
	}
}
