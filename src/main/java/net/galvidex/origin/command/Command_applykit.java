/*
 * Implements the applykit command (alias givekit), which copies a stored kit's items into the
 * sender's inventory or into a named online player's inventory. It resolves the target, then looks
 * the kit up in the KitHandler singleton and checks free slots with InventoryUtility before adding
 * any item. It reports the result through the language templates captured when the command is
 * constructed.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.InventoryUtility;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.KitHandler;
import net.galvidex.origin.util.object.KitObject;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_applykit extends BaseCommand {

	/**
	 * Copied from OriginLanguageFile at construction, so that file must be loaded before this
	 * command is created.
	 */
	private String inventorySpace;
    
    private String slf;
    private String trgt;
    private String kitExist;
    
	public Command_applykit() {
		super("applykit", "origin.applykit", CommandUsageBy.ALL, "givekit");
		inventorySpace = OriginLanguageFile.NOT_ENOUGH_INVENTORY_SPACE_SELF;
    	slf = OriginLanguageFile.KIT_APPLY_SELF;
    	trgt = OriginLanguageFile.KIT_APPLY_TARGET;
    	kitExist = OriginLanguageFile.KIT_EXIST;
    	setUsage("/<command> <kitName> [player]");
        setMinArgs(1);
        setMaxArgs(2);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// With one argument the target is the sender, and with two it is whatever player Bukkit
		// resolves from args[1].
		Player target = (args.length < 2 ? null : Bukkit.getPlayer(args[1]));
		String kitName = args[0];
		boolean self = (args.length < 2);
		
		// The existence check runs before the console check, so a console sender naming a valid
		// player passes on to the kit logic with that player as the target.
		if (args.length > 1) {
			if (!PlayerUtility.doesPlayerExist(sender, args[1])) {
				PlayerUtility.sendPlayerDoesntExist(sender, args[1]);
				return;
			}
		}
		
		if (self && !(sender instanceof Player)) {
			mustExecuteByPlayer(sender);
			return;
		}
		
		if (self && sender instanceof Player)
			target = (Player) sender;
		
		// An unknown kit name is reported through KIT_EXIST with the name at placeholder index 0.
		if (KitHandler.getInstance().getKit(kitName) == null) {
			MessageUtility.message(sender, false, LanguageFile.replaceVariable(kitExist, 0, args[0]));
			return;
		}
		
		KitObject kit = KitHandler.getInstance().getKit(kitName);
		
		// A kit with no contents ends the command silently, with no message to the sender.
		if (kit.getContents() == null || kit.getContents().isEmpty())
			return;
		
		// Free slots must be strictly more than the number of kit entries. A kit with 3 entries
		// and exactly 3 free slots is refused. The count includes null entries, which the loop
		// below skips.
		if (InventoryUtility.checkSlotsAvailable(target) <= kit.getContents().size()) {
			MessageUtility.message(sender, false, inventorySpace);
			return;
		}
		
		for (ItemStack is : kit.getContents()) {
			
			if (is == null)
				continue;
			
			target.getInventory().addItem(is);
		}
		
		// Pushes the changed inventory to the client after all items are added.
		target.updateInventory();
		
		// Placeholder 0 is the target's name and 1 is the kit name in both templates.
		String message = (self ? slf : trgt);
		message = LanguageFile.replaceVariable(message, 0, target.getName());
    	message = LanguageFile.replaceVariable(message, 1, kitName);
		MessageUtility.message(sender, false, message);
	}

}
