/*
 * Sets or clears the nickname stored in a player's profile wrapper, then has the wrapper apply it
 * to the player. args[0] is the nickname, and an optional args[1] names another player, which
 * needs origin.nickname.others. With one argument the sender must be a player and changes its own
 * nickname. The words off or none, in any letter case, clear the nickname to an empty string.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /nick command.
 */
public class Command_nickname extends BaseCommand {

    private String nickname;
    private String trgt;

    public Command_nickname() {
        super ("nickname", "origin.nickname", CommandUsageBy.PLAYER, new String[] { "nick" });

        nickname = Init.getInstance().getLanguageFile().NICKNAME;
        trgt = Init.getInstance().getLanguageFile().NICKNAME_TARGET;

        setUsage("/<command> <nickname>");
        setArgRange(1, 2);
    }

    public void execute(CommandSender sender, String[] args) {
        // Self depends only on argument count: one argument means self, two mean another player.
        boolean self = args.length == 1;
        // The target stays null for self until the sender is resolved below; the wrapper is looked
        // up only once the target is known to exist.
        Player target = !self ? Bukkit.getPlayer(args[1]) : null;

        if (!self && !PlayerUtility.doesPlayerExist(sender, args[1])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[1]);

            return;
        }
        OriginPlayerWrapper wrapper = !self ? ProfileHandler.getInstance().getPlayerWrapper(target) : null;

        // Permission is checked after existence, so a missing name is reported even to senders
        // without the others permission.
        if (!self && !sender.hasPermission("origin.nickname.others")) {
            MessageUtility.noPermission(sender);

            return;
        }

        if (self && !(sender instanceof Player)) {
            mustExecuteByPlayer(sender);

            return;
        }

        if (self && sender instanceof Player) {
            target = (Player) sender;
            wrapper = ProfileHandler.getInstance().getPlayerWrapper(target);
        }

        // Clearing stores an empty string, so getNickname below yields an empty value for the
        // message.
        if (args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("none")) {
            wrapper.setNickname("");
        } else {
            wrapper.setNickname(args[0]);
        }

        // This must follow setNickname, so the player's name is updated from the new value.
        wrapper.updateName(target);

        String message = self ? nickname : trgt;

        // Placeholder 0 is the target's account name and 1 the stored nickname; "off" fills
        // placeholder 1 with an empty string.
        message = LanguageFile.replaceVariable(message, 0, target.getName());
        message = LanguageFile.replaceVariable(message, 1, wrapper.getNickname());

        MessageUtility.message(sender, false, message);
    }

}
