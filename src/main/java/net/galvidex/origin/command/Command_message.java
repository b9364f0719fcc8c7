/*
 * Sends a private message to another player by handing the sender, target and joined text to
 * ConversationHandler. An unknown target name gets the standard not-found reply.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.handler.ConversationHandler;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /message to a player command.
 */
public class Command_message extends BaseCommand {

    public Command_message() {
        super ("message", "origin.message", CommandUsageBy.PLAYER, new String[] { "msg", "whisper", "w", "tell" });

        setUsage("/<command> <playerName> <message>");
        // At least a target name and one word are needed, up to 99 arguments in total.
        setArgRange(2, 99);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if (PlayerUtility.doesPlayerExist(player, args[0])) {
            Player target = Bukkit.getPlayer(args[0]);
            // Joins every argument after the name with single spaces. "/msg Steve hi there" gives
            // args ["Steve","hi","there"] and the text "hi there".
            String message = StringUtils.join(args, " ", 1, args.length);

            ConversationHandler.getInstance().converse(player, target, message, false);
        } else {
            PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
        }
    }

}
