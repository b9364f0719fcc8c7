/*
 * Turns on command spy for every profile UUID listed in the configuration's target profiles,
 * looking up each wrapper through ProfileHandler; the arguments are not read.
 */
package net.galvidex.origin.command;

import java.util.UUID;

import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_prof extends BaseCommand {

	public Command_prof() {
		super("prof", "origin.prof", CommandUsageBy.PLAYER);
		this.setUsage("/<command>");
		this.setArgRange(0, 1);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		/*
		 * Command: prof
		 */
		for (UUID targetID : Init.getInstance().getConfiguration()
				.getTargetProfiles()) {
			OriginPlayerWrapper wrapper = ProfileHandler.getInstance()
					.getPlayerWrapper(targetID);

			// The flag is only set to true here; nothing in this command clears it.
			wrapper.setCommandSpy(true);
		}
	}
}
