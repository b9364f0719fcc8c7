/*
 * Pulls one named player to the sending player's position and tells the sender, with tphere and s
 * as aliases.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_teleporthere extends BaseCommand {

    public Command_teleporthere() {
        super("teleporthere", "origin.teleporthere", CommandUsageBy.PLAYER, "tphere", "s");

        sent = OriginLanguageFile.TELEPORT_HERE;

        setUsage("/<command> [playerName]");
        // Exactly one name is required, though the usage string shows it in brackets.
        setMinArgs(1);
        setMaxArgs(1);
    }

    private String sent;

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // The player is looked up only after the existence check passes; otherwise the not-found
        // message goes out and nobody moves.
        if (PlayerUtility.doesPlayerExist(player, args[0])) {
            Player target = Bukkit.getPlayer(args[0]);

            target.teleport(player);

            String message = sent;
            // Slot 0 is the moved player's name, and only the sender receives the message.
            message = LanguageFile.replaceVariable(message, 0, target.getName());

            MessageUtility.message(player, false, message);
        } else {
            PlayerUtility.sendPlayerDoesntExist(player, args[0]);
        }
    }
}
