/*
 * Sends the player the configured help text, with placeholder 0 filled by the player's own name.
 * The text is read once from the language file when the command object is built, so it reflects
 * that file as it stood at construction.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /help command.
 */
public class Command_help extends BaseCommand {

    private String help;

    public Command_help() {
        // Player-only with no arguments; the unchecked cast of the sender in execute relies on the
        // PLAYER usage.
        super ("help", "origin.help", CommandUsageBy.PLAYER, new String[] {  });

        help = Init.getInstance().getLanguageFile().HELP;

        setUsage("/<command>");
        setMinArgs(0);
        setMaxArgs(0);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        MessageUtility.message(player, false, LanguageFile.replaceVariable(help, 0, player.getName()));
    }

}
