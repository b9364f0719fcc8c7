/*
 * Finds every tracked profile whose name matches the argument and replies with a header showing
 * the match count, followed by the matching players' names separated by commas. Colors for the
 * names and separators are read once from a language-file format string at construction.
 */
package net.galvidex.origin.command;

import java.util.List;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Command_realname extends BaseCommand {

	public Command_realname() {
		super("realname", "origin.realname", CommandUsageBy.ALL);

		this.realNameHeader = Init.getInstance().getLanguageFile().REAL_NAME;
		this.realNameFormat = Init.getInstance().getLanguageFile().WARPS_FORMAT;
		this.currentWorld = Init.getInstance().getLanguageFile().CURRENT_WORLD;

		// When the format has a space, its first and second space-separated tokens, with '&'
		// removed, pick the name and comma colors through ChatColor.getByChar, so "&b &7" gives
		// aqua names and gray commas; without a space the defaults are white and gray.
		this.nameColor = realNameFormat.contains(" ") ? ChatColor
				.getByChar(realNameFormat.split(" ")[0].replace("&", ""))
				: ChatColor.WHITE;
		this.nameComma = realNameFormat.contains(" ") ? ChatColor
				.getByChar(realNameFormat.split(" ")[1].replace("&", ""))
				: ChatColor.GRAY;

		this.nomatches = Init.getInstance().getLanguageFile().NO_MATCHES;

		this.setUsage("/<command> [playerName]");
		this.setMinArgs(1);
		this.setMaxArgs(1);
	}

	private String realNameHeader;
	private String realNameFormat;
	private String currentWorld;

	private ChatColor nameColor;
	private ChatColor nameComma;

	private String nomatches;

	@Override
	public void execute(CommandSender sender, String[] args) {
		List<OriginPlayerWrapper> tracked = ProfileHandler.getInstance()
				.getPlayersWithName(args[0]);

		/*
		 * Command: realname
		 */
		if (!tracked.isEmpty()) {
			StringBuilder realNameMessage = new StringBuilder();

			for (OriginPlayerWrapper wrapper : tracked) {
				// The first name gets no leading separator and later ones are prefixed with a
				// colored ", ", so two matches read "Steve, Alex".
				if (realNameMessage.length() == 0) {
					realNameMessage.append(nameColor
							+ wrapper.getOfflinePlayer().getName());
				} else {
					realNameMessage.append(nameComma
							+ ", "
							+ nameColor
							+ wrapper.getOfflinePlayer().getName());
				}
			}

			// Placeholder 0 of the header is the match count, and the joined names are appended
			// after the substituted header.
			MessageUtility.message(sender, false,
					LanguageFile.replaceVariable(realNameHeader, 0, ""
							+ tracked.size())
							+ realNameMessage.toString());
		} else {
			MessageUtility.message(sender, false,
					LanguageFile.replaceVariable(nomatches, 0, args[0]));
		}
	}

}
