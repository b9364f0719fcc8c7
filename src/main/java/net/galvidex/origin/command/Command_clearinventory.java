/*
 * Empties a player's inventory, either the sender's own or a named online player's, and reports
 * the result to the sender. The player name is read from the arguments with flags filtered out,
 * and a -all flag also clears the armor slots.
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
 * This is a BaseCommand used for Clearing Inventories.
 */
public class Command_clearinventory extends BaseCommand {

	private String slf, trgt;

	public Command_clearinventory() {
		super("clearinventory", "origin.clearinventory", CommandUsageBy.ALL, new String[] { "ci", "clear" });
		this.slf = Init.getInstance().getLanguageFile().CLEARINVENTORY_SELF;
		this.trgt = Init.getInstance().getLanguageFile().CLEARINVENTORY_TARGET;
		setUsage("/<command> [playerName]");
		setMinArgs(0);
		setMaxArgs(2);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		// The name lookup and the self case use filtered. The -all check below reads the raw args,
		// so it looks at every argument passed.
		String[] filtered = filterFlags(args);
		Player target = filtered.length > 0 ? Bukkit.getPlayer(filtered[0]) : null;
		boolean self = filtered.length == 0;
		if (filtered.length > 0 && !PlayerUtility.doesPlayerExist(sender, filtered[0])) {
			PlayerUtility.sendPlayerDoesntExist(sender, filtered[0]);
			return;
		}
		// Without a name the sender is the target, so a sender that is not a player is refused
		// before the cast below.
		if (filtered.length == 0 && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		if (filtered.length == 0 && sender instanceof Player) {
			target = (Player) sender;
		}
		target.getInventory().clear();
		if (containsFlag(args, "-all")) {
			target.getInventory().setArmorContents(null);
		}
		// Placeholder 0 in either text is the target's name.
		String message = self ? slf : trgt;
		message = LanguageFile.replaceVariable(message, 0, target.getName());
		MessageUtility.message(sender, false, message);
	}
}
