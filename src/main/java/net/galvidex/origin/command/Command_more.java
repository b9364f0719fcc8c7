/*
 * Fills the stack in the sender's hand to 64 items and reports the item by the name the commons
 * item database gives it. An empty hand, meaning null or air, gets the no-item message instead.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /more command.
 */
public class Command_more extends BaseCommand {

    private String moreSelf;
    private String noItemInHandSelf;

    public Command_more() {
        super ("more", "origin.more", CommandUsageBy.PLAYER, new String[] {  });

        moreSelf = Init.getInstance().getLanguageFile().MORE_SELF;
        noItemInHandSelf = Init.getInstance().getLanguageFile().NO_ITEM_IN_HAND_SELF;


        setUsage("/<command>");
        setMinArgs(0);
        setMaxArgs(0);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // Both null and AIR are treated as an empty hand, so neither reaches setAmount.
        if ((player.getItemInHand() == null) || (player.getItemInHand().getType() == Material.AIR)) {
            MessageUtility.message(sender, false, noItemInHandSelf);
        } else {
            // The amount is always 64, whatever the item's own maximum stack size, and the stack
            // in hand is changed in place.
            player.getItemInHand().setAmount(64);

            String message = moreSelf;

            // The name is looked up after setAmount, from the stack now in hand.
            message = LanguageFile.replaceVariable(message, 0, net.galvidex.commons.Init.getInstance().getItemDatabase().name(player.getItemInHand()));

            MessageUtility.message(sender, false, message);
        }
    }

}
