/*
 * Sets or clears a player's personal time from a named preset or a raw number, storing it on the
 * player's OriginPlayerWrapper and replying with a language-file message. Named presets resolve
 * through timeValues, where -1 means off; getTimeDisplay turns a stored value back into a label,
 * and chainedTimeValues orders the presets as a cycle.
 */
package net.galvidex.origin.command;

import java.util.HashMap;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_ptime extends BaseCommand {

	public Command_ptime() {
		super("ptime", "origin.ptime", CommandUsageBy.PLAYER, "personaltime");

		// Messages are copied from the language file once, at construction, so a later reload that
		// replaces those strings does not reach these fields.
		this.change = Init.getInstance().getLanguageFile().PLAYER_TIME_CHANGE;
		this.disabled = Init.getInstance().getLanguageFile().PLAYER_TIME_RESET;
		this.fill = Init.getInstance().getLanguageFile().INPUT_NUMBERS_FILL;

		this.setUsage("/<command> [off/day/night/timestamp]");
		this.setMinArgs(1);
		this.setMaxArgs(1);
	}

	private String change;
	private String disabled;
	private String fill;

	public static HashMap<String, Integer> timeValues = new HashMap<String, Integer>() {
		{
			put("day", 6000);
			put("night", 16000);
			put("sunrise", 0);
			put("sunset", 13000);
			put("off", -1);
			put("reset", -1);
			put("clear", -1);
		}
	};

	/**
	 * Maps each preset to the next, forming the loop -1 → 6000 → 13000 → 16000 → 0 → -1, that is
	 * off, day, sunset, night, sunrise, off.
	 */
	public static HashMap<Integer, Integer> chainedTimeValues = new HashMap<Integer, Integer>() {
		{
			put(-1, 6000);
			put(6000, 13000);
			put(13000, 16000);
			put(16000, 0);
			put(0, -1);
		}
	};

	public static HashMap<Integer, String> timeDisplays = new HashMap<Integer, String>() {
		{
			put(6000, "Day");
			put(16000, "Night");
			put(0, "Sunrise");
			put(13000, "Sunset");
		}
	};

	/**
	 * -1 gives "None", a preset value gives its label (13000 → "Sunset"), and any other value
	 * gives "Custom" (12000 → "Custom").
	 */
	public static String getTimeDisplay(int time) {
		return time == -1 ? "None" : (timeDisplays.containsKey(time) ? timeDisplays
				.get(time) : "Custom");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		/*
		 * Command: ptime
		 */
		String timeInput = args[0];

		// Numeric input is tried first, so "1200" is parsed directly while "night" resolves
		// through timeValues to 16000; the name lookup ignores case.
		if (NumberUtility.isNumber(timeInput)
				|| timeValues.containsKey(timeInput.toLowerCase())) {
			long time = NumberUtility.isNumber(timeInput) ? (Long
					.parseLong(timeInput))
					: (timeValues.get(timeInput.toLowerCase()));
			OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler
					.getInstance().getPlayerWrapper(Origin.getInstance(),
							player);

			// -1 clears the personal time and sends the reset message instead of the change
			// message.
			if (time == -1) {
				wrapper.setPlayerTime(-1);
				MessageUtility.message(player, false, disabled);
				return;
			}

			wrapper.setPlayerTime(time);
			// Placeholder 0 gets the text as typed, not the resolved number, so "Night" is echoed
			// back as "Night".
			MessageUtility.message(player, false,
					LanguageFile.replaceVariable(change, 0, timeInput));
		} else {
			// Unrecognised input gets the number-fill message with placeholder 0 set to "time".
			String message = fill;
			message = LanguageFile.replaceVariable(message, 0, "time");

			MessageUtility.message(sender, false, message);
		}
	}

}
