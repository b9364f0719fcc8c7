/*
 * Launches a falling block of a named material from the player's position in the direction they
 * face. The typed name is resolved with ItemUtility.closestMatches and the first match is used. An
 * empty match list and a material that is not a block both get the no-matches message with the
 * typed text.
 */
package net.galvidex.origin.command;

import java.util.List;

import net.galvidex.commons.util.InventoryUtility;
import net.galvidex.commons.util.ItemUtility;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_throwblock extends BaseCommand {

    public Command_throwblock() {
        super("throwblock", "origin.throwblock", CommandUsageBy.PLAYER);
        
        noMatches = OriginLanguageFile.NO_MATCHES;
        
        threwBlock = OriginLanguageFile.THROW_BLOCK;
        
        setUsage("/<command> [blockType]");
        setMinArgs(1);
        setMaxArgs(1);
    }
    
    private String noMatches;
    private String threwBlock;

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // Only the first entry is used, so the order closestMatches returns decides which material
        // is thrown.
        List<Material> matches = ItemUtility.closestMatches(args[0]);

        if (matches.isEmpty()) {
            MessageUtility.message(player, false, LanguageFile.replaceVariable(noMatches, 0, args[0]));
            return;
        }

        Material match = matches.get(0);
        ItemStack is = new ItemStack(match);

        if (is == null) {
            return;
        }

        // Only a block can fall, so a tool or food name is answered like a name with no match.
        if (!match.isBlock()) {
            MessageUtility.message(player, false, LanguageFile.replaceVariable(noMatches, 0, args[0]));
            return;
        }
        
        // Data value 0 is passed with the material, and the block starts at the player's own
        // location.
        Entity block = player.getWorld().spawnFallingBlock(player.getLocation(), match, (byte) 0);
        // Normalizing makes the launch speed the same in any direction; looking straight along x
        // gives a velocity of (2.5, 0, 0).
        block.setVelocity(player.getLocation().getDirection().normalize().multiply(2.5));
        
        // The confirmation names the block by the friendly name of the ItemStack built above
        // rather than by the typed text.
        MessageUtility.message(player, false, LanguageFile.replaceVariable(threwBlock, 0, InventoryUtility.getFriendlyItemStackName(is)));
    }
}
