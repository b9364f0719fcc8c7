/*
 * Implements /back, which returns a player to the last location stored on their Origin player
 * wrapper. It builds a delayed Teleporter whose warm-up text names the destination and wait time,
 * and it overrides doIt to perform the teleport and confirm it. The wrapper's doTeleportWithCheck
 * receives the teleporter and decides when it runs.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.object.TeleportTarget;
import net.galvidex.origin.util.runnable.Teleporter;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_back extends BaseCommand {
	
	private String lastLocation;
	private String warmup;
	
	public Command_back() {
		super("back", "origin.back", CommandUsageBy.PLAYER);
		lastLocation = OriginLanguageFile.LAST_LOCATION_SELF;
		warmup = OriginLanguageFile.TELEPORT_WARMUP;
		setUsage("/<command>");
		setMinArgs(0);
		setMaxArgs(0);
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		final Player player = (Player) sender;
		// The cast relies on PlayerHandler returning an OriginPlayerWrapper for this plugin.
		final OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
		
		// With no stored location the command ends without telling the player.
		if (playerWrapper.getLastLocation() == null)
			return;
		
		// Bukkit runs 20 ticks per second, so the delay is in ticks. A TELEPORT_TIME of 5 gives
		// 100 ticks, and the warm-up text becomes the template with "last location" and "5
		// seconds" substituted.
		playerWrapper.doTeleportWithCheck(
			new Teleporter(playerWrapper, OriginConfiguration.TELEPORT_TIME * 20, Teleporter.TeleportType.LOCATION_TARGET, 
				new TeleportTarget(playerWrapper.getLastLocation().toLocation()), 
				LanguageFile.replaceVariable(
					LanguageFile.replaceVariable(warmup, 0, "last location"), 1, 
					OriginConfiguration.TELEPORT_TIME + " seconds")
			) {
				
				@Override
				public void doIt() {
					player.teleport(this.getTarget().getTargetLocation());
					MessageUtility.message(player, false, lastLocation);
				}
				
			}
		);
	}

}
