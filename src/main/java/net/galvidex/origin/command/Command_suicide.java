/*
 * Kills the sending player by setting their health to zero and confirms with the language-file
 * message.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_suicide extends BaseCommand {

    public Command_suicide() {
        super("suicide", "origin.suicide", CommandUsageBy.PLAYER);
       
        suicide = OriginLanguageFile.SUICIDE;
       
        // No arguments are accepted, as both bounds are zero.
        setMinArgs(0);
        setMaxArgs(0);
    }

    private String suicide;

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // A player who is already dead gets no message and no second kill.
        if (player.isDead()) {
            return;
        }

        player.setHealth(0.0D);

        MessageUtility.message(sender, false, suicide);
    }
}
