/*
 * Creates or moves a named warp to the player's current location, then optionally applies a time
 * flag and reports the result. The arguments are first split into plain words and flags by the
 * base command helpers, and the first plain word is the warp name. Warps live in the shared
 * WarpHandler instance. An unknown name gets a new BasicWarp registered there, while a known one
 * only has its location replaced. That choice also picks the override message over the completion
 * message at the end.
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
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.util.BasicWarp;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_setwarp extends BaseCommand {

    /**
     * Registered under permission origin.setwarp with the PLAYER usage mode, which matches execute
     * casting the sender to Player; the three message templates are read once here from the
     * language file.
     */
    public Command_setwarp() {
        super("setwarp", "origin.setwarp", CommandUsageBy.PLAYER);

        complete = OriginLanguageFile.SETWARP_COMPLETE;

        overrideMessage = OriginLanguageFile.SETWARP_OVERRIDE;

        failedTime = OriginLanguageFile.INPUT_NUMBERS_FILL;

        setUsage("/<command> ");
        setMinArgs(1);
        setMaxArgs(99);
    }

    private String complete;
    private String overrideMessage;
    private String failedTime;

    @Override
    public void execute(CommandSender sender, String[] args) {
        String[] filtered = filterFlags(args);
        Player player = (Player) sender;

        HashMap<String, CommandFlag> flags = getFlags(args);
        
        // If every argument was a flag, no plain word is left to name the warp, so the command
        // ends without any message.
        if (filtered.length == 0) {
            return;
        }

        String warpName = filtered[0];

        // Names starting with spawn_ are refused before the lookup, so this command can neither
        // create nor move such a warp.
        if (warpName.startsWith("spawn_")) {
            MessageUtility.message(player, false, ChatColor.RED + "You may not set a warp starting with spawn_");
            return;
        }
        
        boolean override = false;
        BasicWarp warp = WarpHandler.getInstance().getWarp(warpName);

        // Each branch changes stored state before any flag is read, so a bad flag later still
        // leaves the warp at the player's new location.
        if (warp == null) {
            warp = new BasicWarp(warpName, new FakeLocation(player.getLocation()));
            WarpHandler.getInstance().addWarp(warp);
        } else {
            override = true;
            warp.setLocation(new FakeLocation(player.getLocation()));
        }

        if (!flags.isEmpty()) {

            try {
                if (flags.containsKey("time")) {
                    CommandFlag flag = flags.get("time");
                    // Example: a time flag of 30 passes the check and is stored as 30, while abc
                    // sends the fill-in-numbers message with time in slot 0; any exception while
                    // reading flags, parseInt included, lands in the catch below.
                    if (NumberUtility.isNumber(flag.getVariable())) {
                        int time = Integer.parseInt(flag.getVariable());
                        warp.setWarpTime(time);
                        MessageUtility.message(player, false, ChatColor.RED + "Time flag with variable " + flag.getVariable() + " found.");
                    } else {
                        String message = failedTime;
                        message = LanguageFile.replaceVariable(message, 0, "time");
                        MessageUtility.message(player, false, message);
                    }
                }
            } catch (Exception ex) {
                MessageUtility.message(player, false, ChatColor.RED + "Flags failed to be read.");
            }
        }

        // Slot 0 gets the warp name and slot 1 the player's world name, whichever template was
        // chosen.
        String message = override ? overrideMessage : complete;
        message = LanguageFile.replaceVariable(message, 0, warpName);
        message = LanguageFile.replaceVariable(message, 1, player.getWorld().getName());
        
        MessageUtility.message(player, false, message);
    }
}
