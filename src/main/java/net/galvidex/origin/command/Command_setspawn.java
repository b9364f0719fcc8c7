/*
 * Sets the spawn warp for a world at the sender's position, and can also set a warp time from a
 * time flag. The world is the one named by a world flag, or else the sender's own world. An
 * existing spawn warp for that world is moved in place; otherwise a new one is created and
 * registered with WarpHandler.
 */
package net.galvidex.origin.command;

import java.util.HashMap;

import net.galvidex.commons.util.FakeLocation;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandFlag;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.util.BasicWarp;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_setspawn extends BaseCommand {

	public Command_setspawn() {
		super("setspawn", "origin.setspawn", CommandUsageBy.PLAYER);

		this.complete = Init.getInstance().getLanguageFile().SETWARP_COMPLETE;
		this.overrideMessage = Init.getInstance().getLanguageFile().SETWARP_OVERRIDE;
		this.failedTime = Init.getInstance().getLanguageFile().INPUT_NUMBERS_FILL;

		this.setUsage("/<command> [-world=]");
		this.setMinArgs(0);
		this.setMaxArgs(99);
	}

	private String complete;
	private String overrideMessage;
	private String failedTime;

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		filterFlags(args);
		HashMap<String, CommandFlag> flags = getFlags(args);
		Player player = (Player) sender;

		String world = flags.containsKey("world") ? flags.get("world")
				.getVariable() : player.getWorld().getName();

		boolean override = false;

		BasicWarp warp = null;

		// Spawn warps are keyed by world name, so setting the same world twice updates one warp
		// and sends the override message.
		if (WarpHandler.getInstance().getSpawnWarps().containsKey(world)) {
			warp = WarpHandler.getInstance().getSpawnWarps().get(world);
			warp.setLocation(player.getLocation());

			override = true;
		} else {
			// New warps are named "spawn_" plus the world, e.g. "spawn_world_nether", and wrap the
			// sender's location in a FakeLocation.
			warp = new BasicWarp("spawn_" + world, new FakeLocation(
					player.getLocation()));
			WarpHandler.getInstance().addWorldSpawn(warp);
		}

		// A numeric time flag sets the warp time. A non-numeric one only sends the number-fill
		// message and leaves the time unchanged. With no time flag the time is set to -1.
		if (flags.containsKey("time")) {
			CommandFlag flag = flags.get("time");

			if (NumberUtility.isNumber(flag.getVariable())) {
				int time = Integer.parseInt(flag.getVariable());

				warp.setWarpTime(time);
				MessageUtility.message(player, false, ChatColor.RED
						+ "Time flag with variable " + flag.getVariable()
						+ " found.");
			} else {
				String message = failedTime;
				message = LanguageFile.replaceVariable(message, 0, "time");

				MessageUtility.message(player, false, message);
			}
		} else {
			warp.setWarpTime(-1);
		}

		String message = override ? overrideMessage : complete;
		message = LanguageFile.replaceVariable(message, 0, warp.getWarpName());
		// Placeholder 1 is the sender's current world, which is not the warp's world when the
		// world flag names a different one.
		message = LanguageFile.replaceVariable(message, 1, player.getWorld()
				.getName());

		MessageUtility.message(player, false, message);
	}

}
