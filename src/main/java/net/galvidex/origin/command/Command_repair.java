/*
 * Resets the damage on the item in the sender's hand and reports the item's friendly name. An
 * empty hand gets a message, while undamaged, block or non-damageable items are left alone with no
 * reply.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.InventoryUtility;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_repair extends BaseCommand {

	public Command_repair() {
		super("repair", "origin.repair", CommandUsageBy.PLAYER);

		this.repairedItem = Init.getInstance().getLanguageFile().REPAIRED_ITEM;
		this.noItemInHand = Init.getInstance().getLanguageFile().NO_ITEM_IN_HAND_SELF;

		this.setUsage("/<command>");
		this.setMinArgs(0);
		this.setMaxArgs(0);
	}

	private String repairedItem;
	private String noItemInHand;

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		/*
		 * Command: repair
		 */
		if (player.getItemInHand() == null
				|| player.getItemInHand().getType() == Material.AIR) {
			MessageUtility.message(player, false, noItemInHand);
			return;
		}

		// Durability here counts damage taken, so 0 already means fully repaired; blocks and types
		// with a max durability below 1 have nothing to repair.
		if (player.getItemInHand().getDurability() == 0
				|| player.getItemInHand().getType().isBlock()
				|| player.getItemInHand().getType().getMaxDurability() < 1) {
			return;
		}

		player.getItemInHand().setDurability((short) 0);

		// Placeholder 0 is the item's friendly name from InventoryUtility.
		MessageUtility.message(
				player,
				false,
				LanguageFile.replaceVariable(repairedItem, 0,
						InventoryUtility.getFriendlyItemStackName(player
								.getItemInHand())));
	}

}
