/*
 * Moves the item in a player's hand onto their head, swapping it with any helmet they wore, for
 * the sender or a named online player. The sender gets a confirmation naming the item, or a
 * no-item text when the hand is null or holds air.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This is a BaseCommand used for Putting an Item in Hand on the Head.
 */
public class Command_hat extends BaseCommand {

	private String noItemInHandSelf, noItemInHandTarget, setHatSelf, setHatTarget;

	public Command_hat() {
		super("hat", "origin.hat", CommandUsageBy.ALL, new String[] { });
		this.noItemInHandSelf = Init.getInstance().getLanguageFile().NO_ITEM_IN_HAND_SELF;
		this.noItemInHandTarget = Init.getInstance().getLanguageFile().NO_ITEM_IN_HAND_TARGET;
		this.setHatSelf = Init.getInstance().getLanguageFile().SETHAT_SELF;
		this.setHatTarget = Init.getInstance().getLanguageFile().SETHAT_TARGET;
		setUsage("/<command>");
		setMinArgs(0);
		// The usage line shows no argument, but one optional player name is accepted and read as
		// args[0].
		setMaxArgs(1);
	}

	@Override
	public void execute(final CommandSender sender, final String[] args) {
		Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
		boolean self = args.length == 0;
		if (args.length > 0 && !PlayerUtility.doesPlayerExist(sender, args[0])) {
			PlayerUtility.sendPlayerDoesntExist(sender, args[0]);
			return;
		}
		if (args.length == 0 && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		if (args.length == 0 && sender instanceof Player) {
			target = (Player) sender;
		}
		// An empty hand counts as either a null stack or an AIR stack, and both lead to the
		// no-item text.
		if (target.getItemInHand() != null && target.getItemInHand().getType() != Material.AIR) {
			ItemStack old = target.getInventory().getHelmet();
			// The material is captured before the swap. After setItemInHand the hand holds the old
			// helmet and would name the wrong item.
			Material mat = target.getItemInHand().getType();
			target.getInventory().setHelmet(target.getItemInHand());
			// The previous helmet goes back into the hand, so the swap keeps both items.
			target.setItemInHand(old);
			String message = self ? setHatSelf : setHatTarget;
			message = LanguageFile.replaceVariable(message, "0", target.getName());
			message = LanguageFile.replaceVariable(message, "1", net.galvidex.commons.Init.getInstance().getItemDatabase().name(mat));
			MessageUtility.message(sender, false, message);
		} else {
			String message = self ? noItemInHandSelf : noItemInHandTarget;
			message = LanguageFile.replaceVariable(message, "0", target.getName());
			MessageUtility.message(sender, false, message);
		}
	}
}
