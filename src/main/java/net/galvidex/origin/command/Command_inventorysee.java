/*
 * Opens the named player's inventory for the sender to view, then confirms with the target's name.
 * Asking to see your own inventory sends the cancel message instead and opens nothing.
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
 * Representation of the /inventorysee command.
 */
public class Command_inventorysee extends BaseCommand {

    private String see;
    private String cancel;

    public Command_inventorysee() {
        super ("inventorysee", "origin.inventorysee", CommandUsageBy.PLAYER, new String[] { "invsee" });

        see = Init.getInstance().getLanguageFile().INVENTORY_SEE;
        cancel = Init.getInstance().getLanguageFile().INVENTORY_SEE_INSPECT_CANCEL;

        setUsage("/<command> [playerName]");
        // Exactly one argument is allowed, so args[0] is always present in execute.
        setMinArgs(1);
        setMaxArgs(1);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // Existence is checked before the lookup, so the getPlayer result below is used without a
        // null test.
        if (!PlayerUtility.doesPlayerExist(sender, args[0])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
            return;
        }

        Player target = Bukkit.getPlayer(args[0]);

        if (target == player) {
            String message;

            message = cancel;
            message = LanguageFile.replaceVariable(message, 0, target.getName());

            MessageUtility.message(sender, false, message);

            return;
        }

        // The target's own PlayerInventory object is passed to openInventory for the sender.
        player.openInventory(target.getInventory());
        String message;

        message = see;
        message = LanguageFile.replaceVariable(message, 0, target.getName());

        MessageUtility.message(sender, false, message);
    }

}
