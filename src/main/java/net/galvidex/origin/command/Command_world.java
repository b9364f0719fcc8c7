/*
 * Runs the world command for players. With no argument it reports the player's current world and
 * lists every loaded world. With a world name it starts a delayed teleport there through the
 * player wrapper's doTeleportWithCheck. Destination and delay come from the spawn warp that
 * WarpHandler holds under the world's name when one exists. Otherwise the world spawn, raised to
 * the first air block, and the configured default delay are used.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.object.TeleportTarget;
import net.galvidex.origin.util.runnable.Teleporter;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_world extends BaseCommand {
    private String warpExist;
    private String warp_complete;
    private String worldsHeader;
    private String worldFormat;
    private String currentWorld;

    private ChatColor worldColor;
    private ChatColor worldComma;

    private String warmup;

    public Command_world() {
        super("world", "origin.world", CommandUsageBy.PLAYER);

        warpExist = Init.getInstance().getLanguageFile().WARP_EXIST;
        warp_complete = Init.getInstance().getLanguageFile().WARP_COMPLETE;

        worldsHeader = Init.getInstance().getLanguageFile().WORLDS_HEADER;
        // The list colours are parsed from the warps format string, so the world list and the warp
        // list share them.
        worldFormat = Init.getInstance().getLanguageFile().WARPS_FORMAT;

        currentWorld = Init.getInstance().getLanguageFile().CURRENT_WORLD;

        worldColor = (worldFormat.contains(" ") ? ChatColor.getByChar(worldFormat.split(" ")[0].replace("&", "")) : ChatColor.WHITE);
        worldComma = (worldFormat.contains(" ") ? ChatColor.getByChar(worldFormat.split(" ")[1].replace("&", "")) : ChatColor.GRAY);

        warmup = Init.getInstance().getLanguageFile().TELEPORT_WARMUP;

        setUsage("/<command> [world]");
        setMinArgs(0);
        setMaxArgs(1);
    }

    public void execute(final CommandSender sender, String[] args) {
        final Player player = (Player) sender;

        if (args.length == 0) {
            MessageUtility.message(player, false, LanguageFile.replaceVariable(currentWorld, 0, player.getWorld().getName()));

            StringBuilder warpsMessage = new StringBuilder();

            // No permission filter applies here, so the header count matches the number of names
            // listed.
            for (World world : player.getServer().getWorlds()) {
                if (warpsMessage.length() == 0) {
                    warpsMessage.append(worldColor + world.getName());
                } else {
                    warpsMessage.append(worldComma + ", " + worldColor + world.getName());
                }
            }

            MessageUtility.message(player, false,
                    LanguageFile.replaceVariable(worldsHeader, 0, "" + player.getServer().getWorlds().size()) + warpsMessage.toString());

            return;
        }

        String rawTargetWorld = args[0];
        World targetWorld = player.getServer().getWorld(rawTargetWorld);

        if (targetWorld == null) {
            // An unknown world name reuses the warp-not-found message with the typed name in
            // variable 0.
            MessageUtility.message(player, false, LanguageFile.replaceVariable(warpExist, 0, rawTargetWorld));
            return;
        }

        OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);

        Location teleport = (WarpHandler.getInstance().getSpawnWarps().containsKey(targetWorld.getName()) ?
                WarpHandler.getInstance().getSpawnWarps().get(targetWorld.getName()).getWarpLocation().toLocation() : toHighest(targetWorld.getSpawnLocation()));

        // The delay is in seconds: the spawn warp's own time when that warp exists and its time is
        // above -1, else TELEPORT_TIME. For example, a spawn warp time of 5 gives 100 ticks below.
        final long time = (WarpHandler.getInstance().getSpawnWarps().containsKey(targetWorld.getName()) &&
                WarpHandler.getInstance().getSpawnWarps().get(targetWorld.getName()).getWarpTime() > -1 ?
                WarpHandler.getInstance().getSpawnWarps().get(targetWorld.getName()).getWarpTime() : OriginConfiguration.TELEPORT_TIME);

        // The warm-up message gets the fixed word "spawn" as variable 0 and, for a 5 second delay,
        // "5 seconds" as variable 1.
        playerWrapper.doTeleportWithCheck(new Teleporter(playerWrapper, (time * 20), Teleporter.TeleportType.LOCATION_TARGET,
                new TeleportTarget(teleport), LanguageFile.replaceVariable(LanguageFile.replaceVariable(warmup, 0, "spawn"), 1, time + " seconds")) {
            @Override
            public void doIt() {
                // Teleports the wrapper's player to the chosen location and names the target world
                // in the completion message.
                getWrapper().getPlayer().teleport(getTarget().getTargetLocation());
                MessageUtility.message(getWrapper().getPlayer(), false, LanguageFile.replaceVariable(warp_complete, 0, targetWorld.getName()));
            }
        });
    }

    // Moves the location up until it is in an air block
    private Location toHighest(Location location) {
        // Climbs one block at a time while the block at the location is not AIR; Location.add
        // changes the location itself and returns it.
        while (location.getBlock().getType() != Material.AIR) {
            location = location.add(0.0D, 1.0D, 0.0D);
        }

        return location;
    }
}
