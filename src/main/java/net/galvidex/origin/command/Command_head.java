/*
 * Gives a player sender one player-head item for the named account if their inventory has room,
 * and otherwise tells them there is no space.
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * This is a BaseCommand used for Getting a Player's Head.
 */
public class Command_head extends BaseCommand {

	private String inventorySpace, headGiven;

	public Command_head() {
		super("head", "origin.head", CommandUsageBy.PLAYER, new String[] { });
		this.inventorySpace = Init.getInstance().getLanguageFile().NOT_ENOUGH_INVENTORY_SPACE_SELF;
		this.headGiven = Init.getInstance().getLanguageFile().HEAD_GIVEN_SELF;
		setUsage("/<command> [playerName]");
		setMinArgs(1);
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player player = (Player) sender;
		// Data value 3 selects the player-head variant of SKULL_ITEM. The owner is set on its
		// SkullMeta, and the meta must be written back with setItemMeta to take effect.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(args[0]);
		head.setItemMeta(meta);
		if (InventoryUtility.hasInventorySpace(player.getInventory(), head)) {
			player.getInventory().addItem(head);
			// The success text takes the head owner's name in placeholder 1, while the no-space
			// text below fills placeholder 0 with the sender's name.
			MessageUtility.message(player, false, LanguageFile.replaceVariable(headGiven, 1, args[0]));
		} else {
			String message = inventorySpace;
			message = LanguageFile.replaceVariable(message, 0, player.getName());
			MessageUtility.message(sender, false, message);
		}
	}
}
