package net.galvidex.origin.command;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PluginUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.util.BasicWarp;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.event.PlayerSpawnEvent;
import net.galvidex.origin.util.object.TeleportTarget;
import net.galvidex.origin.util.runnable.Teleporter;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports the player, after a delay, to the spawn of the world a respawn would pick.
 */
public class Command_spawn extends BaseCommand {
	private String spawnComplete;
	private String warmup;

	public Command_spawn() {
		super("spawn", "origin.spawn", CommandUsageBy.PLAYER);
		this.spawnComplete = Init.getInstance().getLanguageFile().SPAWN_COMPLETE;
		this.warmup = Init.getInstance().getLanguageFile().TELEPORT_WARMUP;
		setUsage("/<command>");
		setMinArgs(0);
		setMaxArgs(0);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		final Player player = (Player) sender;
		OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);

		// The same world WarpHandler.onPlayerRespawn picks: the default world when it is loaded,
		// otherwise the player's own.
		World world = OriginConfiguration.DEFAULT_WORLD != null && Origin.getInstance().getServer().getWorld(OriginConfiguration.DEFAULT_WORLD) != null ?
				Origin.getInstance().getServer().getWorld(OriginConfiguration.DEFAULT_WORLD) : player.getWorld();
		final String worldName = world.getName();
		Location teleport = WarpHandler.getInstance().getRespawnLocation(world);

		// A spawn warp time above -1 wins over the configured default; both are in seconds.
		BasicWarp spawnWarp = WarpHandler.getInstance().getSpawnWarps().get(worldName);
		long time = (spawnWarp != null && spawnWarp.getWarpTime() > -1 ? spawnWarp.getWarpTime() : OriginConfiguration.TELEPORT_TIME);

		playerWrapper.doTeleportWithCheck(new Teleporter(playerWrapper, (time * 20), Teleporter.TeleportType.LOCATION_TARGET,
				new TeleportTarget(teleport), LanguageFile.replaceVariable(LanguageFile.replaceVariable(warmup, 0, "spawn"), 1, time + " seconds")) {
			@Override
			public void doIt() {
				player.teleport(getTarget().getTargetLocation());
				PluginUtility.callEvent(new PlayerSpawnEvent(player, getTarget().getTargetLocation()));
				MessageUtility.message(player, false, LanguageFile.replaceVariable(spawnComplete, 0, worldName));
			}
		});
	}

	/**
	 * Moves the location up until it is in an air block, the same rule as Command_world.
	 */
	public static Location toHighest(Location location) {
		while (location.getBlock().getType() != Material.AIR) {
			location = location.add(0.0D, 1.0D, 0.0D);
		}

		return location;
	}
}
