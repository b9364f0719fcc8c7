/*
 * Teleports one player to another. With one name the sender is moved to that player, and with two
 * the first player is moved to the second. Both names are checked before anything moves. A console
 * sender must give two names, since there is no sender to move.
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

public class Command_teleport extends BaseCommand {

    public Command_teleport() {
        super("teleport", "origin.teleport", CommandUsageBy.ALL, "tp");

        slf = OriginLanguageFile.TELEPORT_SELF;

        trgt = OriginLanguageFile.TELEPORT_TARGET;

        setUsage("/<command> <target> [destination]");
        setMinArgs(1);
        setMaxArgs(2);
    }

    private String slf;
    private String trgt;

    @Override
    public void execute(CommandSender sender, String[] args) {
        // One argument means target is filled from the sender later and the destination is that
        // name; two arguments mean target is the first name and the destination the second.
        Player target = args.length < 2 ? null : Bukkit.getPlayer(args[0]);
        Player destinationPlayer = args.length < 2 ? Bukkit.getPlayer(args[0]) : Bukkit.getPlayer(args[1]);
        boolean self = args.length < 2;

        // The name checks come before the console check, so a console giving one unknown name
        // hears that the player does not exist.
        if (args.length > 0 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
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

        if (self && (sender instanceof Player)) {
            target = (Player) sender;
        }

        target.teleport(destinationPlayer);

        // Slot 0 is the moved player and slot 1 the destination player, in both the self and
        // target templates.
        String message = self ? slf : trgt;
        message = LanguageFile.replaceVariable(message, 0, target.getName());
        message = LanguageFile.replaceVariable(message, 1, destinationPlayer.getName());

        MessageUtility.message(sender, false, message);
    }
}
