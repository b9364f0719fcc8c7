/*
 * Schedules a task with runTaskAsynchronously, so it runs off the main server thread, and that
 * task looks up the sender's own profile wrapper through ProfileHandler. The task performs only
 * the lookup: the argument is not read and no message is sent.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Origin;
import net.galvidex.origin.handler.ProfileHandler;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Command_seen extends BaseCommand {

	public Command_seen() {
		super("seen", "origin.seen", CommandUsageBy.PLAYER);

		this.setUsage("/<command> <playerName>");
		this.setArgRange(1, 1);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		new BukkitRunnable() {

			@Override
			public void run() {
				ProfileHandler.getInstance().getPlayerWrapper(player);
			}
		}.runTaskAsynchronously(Origin.getInstance());
	}

}
