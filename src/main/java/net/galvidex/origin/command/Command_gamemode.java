/*
 * Sets the game mode of the sender or of a named online player and reports the mode that was
 * applied. findClosestMatchingMode resolves the first argument loosely. A mode that can't be
 * resolved is reported before the player name is checked.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This is a BaseCommand used for Changing Gamemodes.
 */
public class Command_gamemode extends BaseCommand {

	private String slf, trgt, fail;

	public Command_gamemode() {
		super("gamemode", "origin.gamemode", CommandUsageBy.ALL, new String[] { "gm" });
		this.slf = Init.getInstance().getLanguageFile().GAMEMODE_SELF;
		this.trgt = Init.getInstance().getLanguageFile().GAMEMODE_TARGET;
		this.fail = Init.getInstance().getLanguageFile().GAMEMODE_FAIL;
		setUsage("/<command> <mode> [playerName]");
		setMinArgs(1);
		setMaxArgs(2);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		String modeStr = args[0];
		GameMode mode = findClosestMatchingMode(modeStr);
		// self holds when only the mode is given, and the sender is then the target.
		Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
		boolean self = args.length <= 1;
		if (mode == null) {
			MessageUtility.message(sender, false, fail);
			return;
		}
		if (args.length > 1 && !PlayerUtility.doesPlayerExist(sender, args[1])) {
			PlayerUtility.sendPlayerDoesntExist(sender, args[1]);
			return;
		}
		if (self && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		if (self && sender instanceof Player) {
			target = (Player) sender;
		}
		target.setGameMode(mode);
		String message = self ? slf : trgt;
		message = LanguageFile.replaceVariable(message, 0, target.getName());
		// Placeholder 1 reads the mode back from the player after it is set.
		message = LanguageFile.replaceVariable(message, 1, target.getGameMode().name());
		MessageUtility.message(sender, false, message);
	}

	/**
	 * The exact enum name is tried first, ignoring case, so "creative" maps straight to CREATIVE.
	 * Otherwise every Mode is scanned, and a later match overwrites an earlier one. "e" matches
	 * CREATIVE and ADVENTURE and yields ADVENTURE, while "1" matches CREATIVE by ordinal. The
	 * result is null when nothing matches.
	 */
	private GameMode findClosestMatchingMode(String input) {
		GameMode mode = null;
		if (mode == null)
			try {
				mode = GameMode.valueOf(input.toUpperCase());
			} catch(Exception e) { }
		if (mode == null)
			for (Mode modeCheck : Mode.values())
				if (modeCheck.toString().toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase("" + modeCheck.ordinal()))
					mode = modeCheck.getMode();
		return mode;
	}

	/**
	 * These are loose aliases for three modes. Matching uses each constant's ordinal, which equals
	 * its index here.
	 */
	private enum Mode {

		SURVIVAL(0, GameMode.SURVIVAL),
		CREATIVE(1, GameMode.CREATIVE),
		ADVENTURE(2, GameMode.ADVENTURE);

		private int index;
		private GameMode mode;

		private Mode(final int index, final GameMode mode) {
			this.index = index;
			this.mode = mode;
		}

		public int getIndex() {
			return index;
		}

		public GameMode getMode() {
			return mode;
		}
	}
}
