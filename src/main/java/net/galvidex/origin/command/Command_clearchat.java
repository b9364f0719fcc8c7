/*
 * Clears chat for online players who are not staff by sending each of them 200 blank lines, then
 * announces the clear to everyone online with the sender's name.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This is a BaseCommand used for Clearing Chat.
 */
public class Command_clearchat extends BaseCommand {

	/**
	 * These are language texts read once when the command is built. pblc is the public
	 * announcement, with placeholder 0 for the sender's name. prvt is the confirmation sent only
	 * to the sender.
	 */
	private String pblc, prvt;

	public Command_clearchat() {
		super("clearchat", "origin.clearchat", CommandUsageBy.ALL, new String[] { "cc" });
		this.pblc = Init.getInstance().getLanguageFile().CLEAR_CHAT_PUBLIC;
		this.prvt = Init.getInstance().getLanguageFile().CLEAR_CHAT_SELF;
		setUsage("/<command> [-s]");
		setMinArgs(0);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		// The sender is confirmed before the flood, so a non-staff player sender sees that
		// confirmation scroll away with the rest.
		MessageUtility.message(sender, false, prvt);
		for (int i = 0; i < 200; i++)
			for (Player player : PlayerUtility.getOnlinePlayers())
				if (!PlayerUtility.isStaffMember(player))
					MessageUtility.message(player, false, " ");
		// announces the clear to everyone online
		MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, LanguageFile.replaceVariable(pblc, "0", sender.getName()));
	}
}
