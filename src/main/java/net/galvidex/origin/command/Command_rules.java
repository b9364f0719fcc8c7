/*
 * Sends the rules text to any sender; the text is read once into a field when the command is
 * built, so later changes to the static constant do not reach it.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.command.CommandSender;

public class Command_rules extends BaseCommand {

	public Command_rules() {
		super("rules", "origin.rules", CommandUsageBy.ALL);
		this.setUsage("/<command>");
		this.setArgRange(0, 0);
	}

	private String rules = OriginLanguageFile.RULES;

	@Override
	public void execute(CommandSender sender, String[] args) {
		MessageUtility.message(sender, false, rules);
	}
}
