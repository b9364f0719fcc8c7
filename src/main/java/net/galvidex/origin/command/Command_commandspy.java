/*
 * Toggles command spy on a player's Origin wrapper, for the sender or a named online player, and
 * tells the sender the new state. The wrapper comes from the shared PlayerHandler, keyed by the
 * Origin plugin instance, so the flag is kept in that per-player state and not in this command.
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

public class Command_commandspy extends BaseCommand {

	private String slf, trgt;

	public Command_commandspy() {
		super("commandspy", "origin.commandspy", CommandUsageBy.PLAYER, new String[] {});
		this.slf = Init.getInstance().getLanguageFile().COMMAND_SPY_SELF;
		this.trgt = Init.getInstance().getLanguageFile().COMMAND_SPY_TARGET;
		setUsage("/<command> [playerName]");
		setMinArgs(0);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
		boolean self = args.length == 0;
		if (args.length > 0 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
			PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
			return;
		}
		// Without a name the sender is the target, so a sender that is not a player is refused
		// before any cast.
		if (args.length == 0 && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		if (args.length == 0 && sender instanceof Player) {
			target = (Player) sender;
		}
		OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), target);
		playerWrapper.setCommandSpy(!playerWrapper.isCommandSpy());
		String message = self ? slf : trgt;
		message = LanguageFile.replaceVariable(message, 0, target.getName());
		// The state is read after the toggle, so placeholder 1 reports the new value: on when spy
		// was just enabled, off when it was disabled.
		message = LanguageFile.replaceVariable(message, 1, playerWrapper.isCommandSpy() ? "on" : "off");
		MessageUtility.message(sender, false, message);
	}
}
