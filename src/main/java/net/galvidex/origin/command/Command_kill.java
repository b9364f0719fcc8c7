/*
 * Sets a player's health to zero. With no argument the target is the sender, which must then be a
 * player. With one name the target is that existing player, and the sender also needs the
 * origin.kill.others permission. Checks run in the order existence, permission, console, and an
 * already dead target is skipped silently.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /kill command.
 */
public class Command_kill extends BaseCommand {

    private String suicide;
    private String trgt;

    public Command_kill() {
        super ("kill", "origin.suicide", CommandUsageBy.ALL, new String[] { "suicide", "bleach" });

        suicide = Init.getInstance().getLanguageFile().SUICIDE;
        trgt = Init.getInstance().getLanguageFile().KILL_TARGET;

        setUsage("/<command>");
        setMinArgs(0);
        setMaxArgs(1);
    }

    public void execute(CommandSender sender, String[] args) {
        Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
        // Self is decided by argument count alone, so naming yourself counts as killing another:
        // it needs the others permission and sends the target message.
        boolean self = args.length == 0;

        if (args.length > 0 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[0]);

            return;
        }

        if (!self && !sender.hasPermission("origin.kill.others")) {
            MessageUtility.noPermission(sender);

            return;
        }

        if (args.length == 0 && !(sender instanceof Player)) {
            mustExecuteByPlayer(sender);

            return;
        }

        if (args.length == 0 && sender instanceof Player) {
            target = (Player) sender;
        }

        // Returning before setHealth means a dead target is not killed again and the sender gets
        // no message.
        if (target.isDead())
            return;

        target.setHealth(0);

        String message = self ? suicide : trgt;

        message = LanguageFile.replaceVariable(message, 0, target.getName());

        MessageUtility.message(sender, false, message);
    }

}
