/*
 * Deletes a kit by name from KitHandler's kit collection and confirms it to the sender, or reports
 * that no kit has that name.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.KitHandler;
import net.galvidex.origin.util.object.KitObject;

import org.bukkit.command.CommandSender;

/**
 * This is a BaseCommand used for Deleting Kits.
 */
public class Command_deletekit extends BaseCommand {

	private String delKit, kitExist;

	public Command_deletekit() {
		super("deletekit", "origin.deletekit", CommandUsageBy.ALL, new String[] { "delkit" });
		this.delKit = Init.getInstance().getLanguageFile().KIT_DELETE;
		this.kitExist = Init.getInstance().getLanguageFile().KIT_EXIST;
		setUsage("/<command> [kitName]");
		// A minimum and maximum of 1 let execute read args[0] as the kit name.
		setMinArgs(1);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		if (KitHandler.getInstance().getKit(args[0]) != null) {
			KitObject kit = KitHandler.getInstance().getKit(args[0]);
			// The kit's stored name, not the typed argument, is used as the removal key and in the
			// reply.
			KitHandler.getInstance().getKits().remove(kit.getKitName());
			String message = delKit;
			message = LanguageFile.replaceVariable(message, 0, kit.getKitName());
			MessageUtility.message(sender, false, message);
		} else {
			String message = kitExist;
			// Placeholder 0 gets the name as typed, since no kit object exists to supply one.
			message = LanguageFile.replaceVariable(message, 0, args[0]);
			MessageUtility.message(sender, false, message);
		}
	}
}
