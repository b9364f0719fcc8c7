/*
 * Answers the sender's current conversation. With no arguments it reports whether they are
 * conversing and with whom; otherwise it joins the words into one message and hands it to
 * ConversationHandler.reply.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.ConversationHandler;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_reply extends BaseCommand {

	public Command_reply() {
		super("reply", "origin.reply", CommandUsageBy.PLAYER, "r");
		this.setUsage("/<command> [message]");
		this.setArgRange(0, 30);
	}

	/**
	 * Read from the static language constants when the command object is built, so later changes
	 * to those statics do not reach these fields.
	 */
	private String isConversing = OriginLanguageFile.REPLY_INCONVERSATION;
	private String noConversing = OriginLanguageFile.REPLY_NOCONVERSATION;

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		if (args.length == 0) {
			// The partner shown in placeholder 0 comes from the conversations map, keyed by the
			// sender's name.
			MessageUtility.message(player, false,
					ConversationHandler.getInstance()
							.isConversing(player) ? LanguageFile.replaceVariable(isConversing, 0, ConversationHandler.getInstance().getConversations().get(player.getName()))
							: noConversing);
			return;
		}

		// Joins every argument with single spaces, so ["see", "you"] becomes "see you".
		String message = StringUtils.join(args, " ", 0, args.length);
		ConversationHandler.getInstance().reply(player, message);
	}
}
