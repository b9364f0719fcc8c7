/*
 * Gives items looked up in the shared item database to the sender or to a named online player,
 * then reports the player, the amount and the friendly item name. The shape of the arguments picks
 * the recipient. One argument, or two with a numeric second, means the sender. Anything else means
 * args[0] is a player name, followed by the item and an optional amount.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.InventoryUtility;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This is a BaseCommand used for Giving Items.
 */
public class Command_give extends BaseCommand {

	private String giveself_complete, givetarget_complete, give_failed;

	public Command_give() {
		super("give", "origin.give", CommandUsageBy.ALL, new String[] { "i", "item" });
		this.giveself_complete = Init.getInstance().getLanguageFile().GIVE_SELF_COMPLETE;
		this.givetarget_complete = Init.getInstance().getLanguageFile().GIVE_TARGET_COMPLETE;
		this.give_failed = Init.getInstance().getLanguageFile().GIVE_FAILED;
		setUsage("/<command> [item] [amount]");
		setMinArgs(1);
		setMaxArgs(5);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		// For example, "/give diamond 5" takes this branch and gives 5 diamonds, and "/give
		// diamond" gives 64. "/give Steve diamond" falls to the else branch.
		if ((args.length == 2 && NumberUtility.isNumber(args[1])) || (args.length == 1)) {
			if (!(sender instanceof Player)) {
				mustExecuteByPlayer(sender);
				return;
			}
			Player player = (Player) sender;
			int amount = args.length == 1 ? 64 : Integer.parseInt(args[1]);
			ItemStack item = null;
			try {
				// An item name the database can't resolve sends the GIVE_FAILED text to the sender.
				item = net.galvidex.commons.Init.getInstance().getItemDatabase().get(args[0]);
			} catch (Exception ex) {
				MessageUtility.message(player, false, give_failed);
				return;
			}
			item.setAmount(amount);
			player.getInventory().addItem(item);
			String message = giveself_complete;
			message = LanguageFile.replaceVariable(message, 0, player.getName());
			message = LanguageFile.replaceVariable(message, 1, "" + amount);
			message = LanguageFile.replaceVariable(message, 2, InventoryUtility.getFriendlyItemStackName(item));
			MessageUtility.message(sender, false, message);
		} else {
			// Here args[0] must be an online player's name, and an unknown name stops the command
			// before the item is looked up.
			if (Bukkit.getPlayer(args[0]) == null) {
				PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
				return;
			}
			Player target = Bukkit.getPlayer(args[0]);
			// A non-numeric third argument prints the usage line in red instead of an amount. With
			// only two arguments the amount defaults to 64.
			if (args.length >= 3 && !NumberUtility.isNumber(args[2])) {
				MessageUtility.message(sender, false, ChatColor.RED + getUsage());
				return;
			}
			int amount = args.length == 1 ? 64 : args.length >= 3 ? Integer.parseInt(args[2]) : 64;
			ItemStack item = null;
			try {
				item = net.galvidex.commons.Init.getInstance().getItemDatabase().get(args[1]);
			} catch (Exception ex) {
				MessageUtility.message(sender, false, give_failed);
				return;
			}
			item.setAmount(amount);
			target.getInventory().addItem(item);
			// The placeholders are filled as 0 target name, 1 amount and 2 friendly item name, the
			// same order as in the self branch.
			String message = givetarget_complete;
			message = LanguageFile.replaceVariable(message, 0, target.getName());
			message = LanguageFile.replaceVariable(message, 1, "" + amount);
			message = LanguageFile.replaceVariable(message, 2, InventoryUtility.getFriendlyItemStackName(item));
			MessageUtility.message(sender, false, message);
		}
	}

}
