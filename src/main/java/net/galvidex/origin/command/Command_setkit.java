/*
 * Creates or overwrites a named kit from the sender's current inventory, optionally sets its
 * cooldown from a flag, and reports whether the kit was new or replaced. The kit name comes from
 * filterFlags and the flags from getFlags, both given the raw arguments.
 */
package net.galvidex.origin.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandFlag;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.KitHandler;
import net.galvidex.origin.util.object.KitObject;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_setkit extends BaseCommand {

	public Command_setkit() {
		super("setkit", "origin.setkit", CommandUsageBy.PLAYER, "setupkit");

		this.complete = Init.getInstance().getLanguageFile().SETKIT_COMPLETE;
		this.overrideMessage = Init.getInstance().getLanguageFile().SETKIT_OVERRIDE;
		this.failedTime = Init.getInstance().getLanguageFile().INPUT_NUMBERS_FILL;

		this.setUsage("/<command> [kitname] [-cooldown=]");
		this.setMinArgs(1);
		this.setMaxArgs(99);
	}

	private String complete;
	private String overrideMessage;
	private String failedTime;

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		String[] filtered = filterFlags(args);
		HashMap<String, CommandFlag> flags = getFlags(args);
		Player player = (Player) sender;

		// When filterFlags leaves nothing there is no kit name, so the usage text is sent instead.
		if (filtered.length == 0) {
			MessageUtility.message(player, false, getUsage());
			return;
		}

		String kitName = filtered[0];
		KitObject kit = KitHandler.getInstance().getKit(kitName);

		boolean override = false;

		// A new kit is registered with KitHandler before its contents are filled; the same object
		// is updated below, so the registered kit receives the items.
		if (kit == null) {
			kit = new KitObject(kitName);
			KitHandler.getInstance().addKit(kit);
		} else {
			override = true;
		}

		List<ItemStack> kitContents = new ArrayList<>();
		// Empty slots come back as null and are skipped; every other stack is cloned so that later
		// changes to the inventory do not alter the saved kit.
		for (ItemStack is : player.getInventory()) {
			if (is == null) {
				continue;
			}

			kitContents.add(is.clone());
		}

		kit.setContents(kitContents);

		if (flags.containsKey("cooldown")) {
			CommandFlag flag = flags.get("cooldown");

			// A non-numeric cooldown only sends the number-fill message; the kit keeps its
			// previous cooldown and the completion message still follows.
			if (NumberUtility.isNumber(flag.getVariable())) {
				kit.setCooldown(Long.parseLong(flag.getVariable()));
				MessageUtility.message(player, false, ChatColor.RED
						+ "Time flag with variable " + flag.getVariable()
						+ " found.");
			} else {
				String message = failedTime;
				message = LanguageFile.replaceVariable(message, 0, "time");

				MessageUtility.message(player, false, message);
			}
		}

		// Placeholder 0 is the kit name and placeholder 1 is the cooldown now stored on the kit.
		String message = override ? overrideMessage : complete;
		message = LanguageFile.replaceVariable(message, 0, kitName);
		message = LanguageFile.replaceVariable(message, 1,
				"" + kit.getCooldown());

		MessageUtility.message(player, false, message);
	}

}
