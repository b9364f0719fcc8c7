package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This is a BaseCommand used for Repairing every Item in the Inventory and Armor.
 */
public class Command_repairall extends BaseCommand {
	private String repairedAll;

	public Command_repairall() {
		super("repairall", "origin.repairall", CommandUsageBy.PLAYER, new String[] { });
		this.repairedAll = Init.getInstance().getLanguageFile().REPAIRED_ALL;
		setUsage("/<command>");
		setMinArgs(0);
		setMaxArgs(0);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player player = (Player) sender;
		ItemStack[] contents = player.getInventory().getContents();
		ItemStack[] armor = player.getInventory().getArmorContents();
		int repaired = repair(contents) + repair(armor);
		player.getInventory().setContents(contents);
		player.getInventory().setArmorContents(armor);
		// Variable 0 is the number of items repaired.
		MessageUtility.message(player, false, LanguageFile.replaceVariable(repairedAll, 0, "" + repaired));
	}

	/**
	 * Same rule as /repair: undamaged items, blocks and items without durability are skipped.
	 */
	private int repair(ItemStack[] items) {
		int repaired = 0;
		for (ItemStack item : items) {
			if (item == null || item.getDurability() == 0 || item.getType().isBlock() || item.getType().getMaxDurability() < 1) {
				continue;
			}
			item.setDurability((short) 0);
			repaired++;
		}
		return repaired;
	}
}
