/*
 * Handles the plugin's management command: with no arguments it lists the MANAGEMENT entries under
 * a header, and with "reload" it re-runs the language file setup and confirms to the sender. Any
 * other first argument produces no output.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Command_origin extends BaseCommand {

	public Command_origin() {
		super("origin", "origin.origin", CommandUsageBy.ALL);
		this.setUsage("/<command>");
		this.setMinArgs(0);
		this.setMaxArgs(4);
	}

	/**
	 * Each entry is one pre-colored help line; sendList prints them after the "Origin Management"
	 * header, each prefixed with a yellow dash.
	 */
	public static String[] MANAGEMENT = { ChatColor.RED + "reload "
			+ ChatColor.GRAY + "- reloads the config" };

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		if (args.length == 0) {
			MessageUtility.sendList(sender, ChatColor.YELLOW,
					"Origin Management", ChatColor.YELLOW + "- ", MANAGEMENT);
			return;
		}

		/*
		 * Command: origin reload
		 */
		if (args[0].equalsIgnoreCase("reload")) {
			OriginLanguageFile file = Init.getInstance().getLanguageFile();
			// setupFile runs before setupMessages, so the messages step comes after the file step
			// has finished.
			file.setupFile();
			file.setupMessages();

			MessageUtility.message(sender, false, ChatColor.RED
					+ "Reloaded Origin config.");
			return;
		}
	}

}
