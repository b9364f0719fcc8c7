/*
 * Reports or sets world time. With no arguments it lists each loaded world's current time. With a
 * time and an optional world name it sets that world's time, and without a name it uses the
 * sender's own world. The time is either an integer or one of the presets in timeValues.
 */
package net.galvidex.origin.command;

import java.util.HashMap;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_time extends BaseCommand {

    public Command_time() {
        super("time", "origin.time", CommandUsageBy.ALL);

        setTime = OriginLanguageFile.TIME_SET;

        fill = OriginLanguageFile.INPUT_NUMBERS_FILL;

        unable = OriginLanguageFile.UNABLE_TO_FIND;

        // The presets are filled through an anonymous subclass initializer; keys stay lowercase
        // because lookups lowercase the input first.
        timeValues = new HashMap<String, Integer>() {
            {
                put("day", 1000);
                put("night", 15000);
            }
        };

        setUsage("/<command> <time> [world]");
        setMinArgs(0);
        setMaxArgs(2);
    }

    private String setTime;
    private String fill;
    private String unable;
    private HashMap<String, Integer> timeValues;

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            MessageUtility.message(sender, false, ChatColor.GRAY + "World Times:");

            for (World world : Bukkit.getWorlds()) {
                MessageUtility.message(sender, false, ChatColor.GRAY + world.getName() + ": " + ChatColor.YELLOW + world.getTime());
            }

            return;
        }

        if (args.length >= 1) {
            // A world name or a player sender is needed, since a console has no world of its own
            // to default to.
            if (args.length > 1 || (sender instanceof Player)) {
                String timeStr = args[0];
                World world = args.length > 1 ? Bukkit.getWorld(args[1]) : ((Player) sender).getWorld();

                // Bukkit.getWorld gives null for an unknown name, which reaches the unable-to-find
                // message with world in slot 0.
                if (world == null) {
                    String message = unable;
                    message = LanguageFile.replaceVariable(message, 0, "world");
                    MessageUtility.message(sender, false, message);
                    return;
                }

                if (!NumberUtility.isNumber(timeStr) && !timeValues.containsKey(timeStr.toLowerCase())) {
                    String message = fill;
                    message = LanguageFile.replaceVariable(message, 0, "time");
                    MessageUtility.message(sender, false, message);
                } else {
                    // Example: Night lowercases to night and resolves to 15000, while 6000 is
                    // parsed directly; the message echoes the typed text, not the resolved number.
                    int time = NumberUtility.isNumber(timeStr) ? Integer.parseInt(timeStr) : timeValues.get(timeStr.toLowerCase());
                    world.setTime(time);
                    String message = setTime;
                    message = LanguageFile.replaceVariable(message, 0, "" + timeStr);
                    message = LanguageFile.replaceVariable(message, 1, world.getName());
                    MessageUtility.message(sender, false, message);
                }
            } else {
                mustExecuteByPlayer(sender);
            }
        }
    }
}
