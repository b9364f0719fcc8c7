/*
 * Sends the sender's words to every online player, prefixed with the configured broadcast
 * template.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;

public class Command_broadcast extends BaseCommand {

	private String prefix;
	
	public Command_broadcast() {
		super("broadcast", "origin.broadcast", CommandUsageBy.ALL, "bc", "say");
		prefix = OriginLanguageFile.BROADCAST_PREFIX;
		setUsage("/<command> [message]");
		setMinArgs(1);
        setMaxArgs(99);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Arguments are rejoined with single spaces, and the prefix is prepended with no
		// separator, so any spacing must be part of the template.
		String message = StringUtils.join(args, " ", 0, args.length);
		MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, prefix + message);
	}

}
