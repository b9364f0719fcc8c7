/*
 * Runs the warp command for players. With no argument it sends one chat line listing the warps the
 * player holds origin.warp.<name> for. With one argument it looks the warp up and hands a delayed
 * teleport to the player's wrapper through doTeleportWithCheck. The Teleporter built here carries
 * the target location and a delay in ticks, and its doIt override moves the player and sends the
 * completion message. Language strings and list colours are copied into fields once, in the
 * constructor.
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
import net.galvidex.origin.util.BasicWarp;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.object.TeleportTarget;
import net.galvidex.origin.util.runnable.Teleporter;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_warp extends BaseCommand {
    private String warpsHeader;
    private String warpsFormat;

    private ChatColor warpColor;
    private ChatColor warpComma;

    private String warpExist;
    private String warp_complete;
    private String warp_wait;

    public Command_warp() {
        super("warp", "origin.warp", CommandUsageBy.PLAYER);

        warpsHeader = Init.getInstance().getLanguageFile().WARPS_HEADER;
        warpsFormat = Init.getInstance().getLanguageFile().WARPS_FORMAT;
        // With a space in the format, its first token minus '&' is the name colour code and its
        // second token is the comma colour code, so "&f &7" yields 'f' and '7'. Without a space,
        // white and gray are used.
        warpColor = (warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[0].replace("&", "")) : ChatColor.WHITE);
        warpComma = (warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[1].replace("&", "")) : ChatColor.GRAY);

        warpExist = Init.getInstance().getLanguageFile().WARP_EXIST;
        warp_complete = Init.getInstance().getLanguageFile().WARP_COMPLETE;
        warp_wait = Init.getInstance().getLanguageFile().WARP_WAIT;

        setUsage("/<command> ");
        setMinArgs(0);
        setMaxArgs(1);
    }

    public void execute(final CommandSender sender, String[] args) {
        final Player player = (Player) sender;
        OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);

        if (args.length == 0) {
            StringBuilder warpsMessage = new StringBuilder();

            // Only warps the player has the per-warp permission for are appended. The first has no
            // leading separator, and each later one is prefixed by a comma in the comma colour.
            for (BasicWarp warp : WarpHandler.getInstance().getWarps().values()) {
                if (player.hasPermission("origin.warp." + warp.getWarpName())) {
                    if (warpsMessage.length() == 0) {
                        warpsMessage.append(warpColor + warp.getWarpName());
                    } else {
                        warpsMessage.append(warpComma + ", " + warpColor + warp.getWarpName());
                    }
                }
            }

            // Variable 0 of the header is the total number of warps, not the number listed, so a
            // player allowed two of five warps sees 5 followed by two names.
            MessageUtility.message(player, false,
                    LanguageFile.replaceVariable(warpsHeader, 0, "" + WarpHandler.getInstance().getWarps().size()) + warpsMessage.toString());

            return;
        }

        if (WarpHandler.getInstance().getWarp(args[0]) != null) {
            final BasicWarp warp = WarpHandler.getInstance().getWarp(args[0]);

            // A warp the player may not use gets the same reply as an unknown name, with the typed
            // name in variable 0.
            if (!player.hasPermission("origin.warp." + warp.getWarpName())) {
                String message = warpExist;
                message = LanguageFile.replaceVariable(message, 0, args[0]);
                MessageUtility.message(player, false, message);
                return;
            }

            // A warp time of -1 or lower means the configured default delay is used. Both are in
            // seconds and are multiplied by 20 for the delay in ticks.
            long time = (warp.getWarpTime() > -1 ? warp.getWarpTime(): OriginConfiguration.TELEPORT_TIME);

            // The delay is passed in ticks, so a warp time of 3 becomes 60 here.
            playerWrapper.doTeleportWithCheck(new Teleporter(playerWrapper, time * 20, Teleporter.TeleportType.LOCATION_TARGET,
                    new TeleportTarget(warp.getWarpLocation().toLocation())) {
                @Override
                public void doIt() {
                    player.teleport(getTarget().getTargetLocation());
                    MessageUtility.message(player, false, LanguageFile.replaceVariable(warp_complete, 0, warp.getWarpName()));
                }
            });
        } else {
            String message = warpExist;
            message = LanguageFile.replaceVariable(message, 0, args[0]);
            MessageUtility.message(player, false, message);
        }
    }
}
