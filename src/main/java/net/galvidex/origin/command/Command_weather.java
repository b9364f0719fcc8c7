/*
 * Turns storms on or off in one world from a full or partial mode name and reports the mode and
 * world. A player's command affects the player's current world, and any other sender affects the
 * first world in the server's list.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_weather extends BaseCommand {
    private enum Mode {
        CLEAR, STORM
    }

    private String setWeather;

    public Command_weather() {
        super("weather", "origin.weather", CommandUsageBy.ALL);

        setWeather = Init.getInstance().getLanguageFile().WEATHER_SET;

        setUsage("/<command> [clear/storm]");
        setMinArgs(1);
        setMaxArgs(1);
    }

    public void execute(CommandSender sender, String[] args) {
        World world = (sender instanceof Player ? ((Player) sender).getWorld(): Bukkit.getWorlds().get(0));
        Mode mode = findClosestMatchingMode(args[0]);

        // When nothing matches, as with "rain", only the usage line is sent and the weather is
        // left as it is.
        if (mode == null) {
            MessageUtility.message(sender, false, getUsage());
            return;
        }

        if (mode == Mode.CLEAR) {
            world.setStorm(false);
        } else if (mode == Mode.STORM) {
            world.setStorm(true);
        }

        String message = setWeather;
        message = LanguageFile.replaceVariable(message, 0, mode.toString().toLowerCase());
        message = LanguageFile.replaceVariable(message, 1, world.getName());
        MessageUtility.message(sender, false, message);
    }

    // Exact name first, otherwise the last mode whose name contains the input
    private Mode findClosestMatchingMode(String input) {
        Mode mode = null;

        if (mode == null) {
            try {
                // valueOf throws for any input that is not exactly a constant name; the exception
                // is dropped so the substring search below runs.
                mode = Mode.valueOf(input.toUpperCase());
            } catch (Exception ex) {}
        }

        if (mode == null) {
            // Every constant is checked and a later match replaces an earlier one, so "r" (found
            // in both clear and storm) and an empty input both give STORM.
            for (Mode modeCheck : Mode.values()) {
                if (modeCheck.toString().toLowerCase().contains(input.toLowerCase())) {
                    mode = modeCheck;
                }
            }
        }

        return mode;
    }
}
