/*
 * Renames the item stack the sending player holds, using every argument as the new display name,
 * and confirms it with the coloured result. It is registered for players only
 * (CommandUsageBy.PLAYER), and execute casts the sender to Player without a check of its own.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * This is a BaseCommand used for Naming the Item in Hand.
 */
public class Command_nameitem extends BaseCommand {
	private String noItemInHand;

	public Command_nameitem() {
		super("nameitem", "origin.nameitem", CommandUsageBy.PLAYER, new String[] { });
		this.noItemInHand = Init.getInstance().getLanguageFile().NO_ITEM_IN_HAND_SELF;
		setUsage("/<command> <name>");
		setMinArgs(1);
		// At least one word is needed; 99 is the upper bound on the words in a name.
		setMaxArgs(99);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player player = (Player) sender;
		ItemStack item = player.getItemInHand();
		// An empty hand shows as AIR or null, so the command stops with the no-item message before
		// reading any metadata.
		if (item == null || item.getType() == Material.AIR) {
			MessageUtility.message(player, false, noItemInHand);
			return;
		}
		// All arguments become the name, joined with single spaces, with '&' colour codes turned into colours.
		String name = ChatColor.translateAlternateColorCodes('&', StringUtils.join(args, " ", 0, args.length));
		// The edited meta is written back with setItemMeta; changing the ItemMeta object alone
		// does not rename the stack.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		// The trailing yellow code restores the message colour after the name's own colours; for
		// example, '/nameitem &aShiny Thing' names the stack "§aShiny Thing".
		MessageUtility.message(player, false, ChatColor.YELLOW + "Renamed the item in your hand to " + name + ChatColor.YELLOW + ".");
	}
}
