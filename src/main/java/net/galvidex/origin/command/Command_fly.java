/*
 * Toggles whether a player may fly and reports the new state to the sender. With no argument the
 * sender is toggled and must be a player; with one argument the named online player is. The name
 * and sender-type checks return early, so the flag is flipped only once a target is known.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This is a BaseCommand used for Toggling Flight.
 */
public class Command_fly extends BaseCommand {

	private String slf, trgt;

	public Command_fly() {
		super("fly", "origin.fly", CommandUsageBy.ALL, new String[] { });
		this.slf = Init.getInstance().getLanguageFile().FLY_SELF;
		this.trgt = Init.getInstance().getLanguageFile().FLY_TARGET;
		setUsage("/<command> [playerName]");
		setMinArgs(0);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
		// Chosen by argument count alone, so '/fly' followed by your own name uses the target
		// message.
		boolean self = args.length == 0;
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
		// Flips the current flag rather than setting it, so the later getAllowFlight read gives
		// the new state for variable 1; for example, a player who could not fly reads "on".
		target.setAllowFlight(!target.getAllowFlight());
		String message = self ? slf : trgt;
		message = LanguageFile.replaceVariable(message, 0, target.getName());
		// Variable 0 is the target's name and variable 1 is the new state, "on" or "off".
		message = LanguageFile.replaceVariable(message, 1, target.getAllowFlight() ? "on" : "off");
		MessageUtility.message(sender, false, message);
	}
}
