/*
 * Moves a player to whole-number coordinates in that player's current world. Three arguments mean
 * x y z for the sender, and four mean a player name followed by x y z. A named player is checked
 * first, then a console sender must give a name. Non-numeric coordinates print the usage string.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_teleportposition extends BaseCommand {

    public Command_teleportposition() {
        super("teleportposition", "origin.teleportposition", CommandUsageBy.ALL, "teleportpos", "tppos");

        slf = OriginLanguageFile.TELEPORTPOSITION_SELF;

        trgt = OriginLanguageFile.TELEPORTPOSITION_TARGET;

        setUsage("/<command> [player] <x y z>");
        setMinArgs(3);
        setMaxArgs(4);
    }

    private String slf;
    private String trgt;

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The argument count alone decides the mode: tppos 10 64 -20 moves the sender, while tppos
        // Alex 10 64 -20 moves Alex.
        Player target = args.length > 3 ? Bukkit.getPlayer(args[0]) : null;
        boolean self = args.length <= 3;

        if (args.length > 3 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
            return;
        }

        if (self && !(sender instanceof Player)) {
            mustExecuteByPlayer(sender);
            return;
        }

        if (self && (sender instanceof Player)) {
            target = (Player) sender;
        }

        // The coordinate indexes shift by one when a name leads, so self mode reads 0 to 2 and
        // target mode reads 1 to 3.
        if (self && NumberUtility.isNumber(args[0]) && NumberUtility.isNumber(args[1]) && NumberUtility.isNumber(args[2])
                || (!self && NumberUtility.isNumber(args[1]) && NumberUtility.isNumber(args[2]) && NumberUtility.isNumber(args[3]))) {
            int x = self ? Integer.parseInt(args[0]) : Integer.parseInt(args[1]);
            int y = self ? Integer.parseInt(args[1]) : Integer.parseInt(args[2]);
            int z = self ? Integer.parseInt(args[2]) : Integer.parseInt(args[3]);

            // The world comes from the moved player, so this command never changes worlds; the
            // ints become doubles such as 10.0.
            Location to = new Location(target.getWorld(), x, y, z);

            target.teleport(to);

            String message = self ? slf : trgt;

            // Slot 0 is the player's name, slots 1 to 3 are x, y and z, and slot 4 is the world
            // name.
            message = LanguageFile.replaceVariable(message, 0, target.getName());
            message = LanguageFile.replaceVariable(message, 1, "" + x);
            message = LanguageFile.replaceVariable(message, 2, "" + y);
            message = LanguageFile.replaceVariable(message, 3, "" + z);
            message = LanguageFile.replaceVariable(message, 4, to.getWorld().getName());

            MessageUtility.message(sender, false, message);
        } else {
            MessageUtility.message(sender, false, getUsage());
        }
    }

}
