/*
 * Lists the kits the player may use, or hands out one kit by name. Kits come from KitHandler, and
 * each needs the permission origin.kit.<name>. The player's wrapper decides from its stored
 * cooldowns whether the kit may be applied now. On success the non-null items go into the
 * inventory, the cooldown is recorded and a completion message is sent. Otherwise the stored
 * cooldown, or an unknown-kit message, is shown.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.DateUtility;
import net.galvidex.commons.util.InventoryUtility;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.handler.KitHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.object.KitObject;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Representation of the /kit command.
 */
public class Command_kit extends BaseCommand {

    private String kitsHeader;
    private String kitFormat;
    private ChatColor kitColor;
    private ChatColor kitComma;
    private String kitExist;
    private String kit_complete;
    private String kit_fail;
    private String inventorySpace;

    public Command_kit() {
        super ("kit", "origin.kit", CommandUsageBy.PLAYER, new String[] {  });

        kitsHeader = Init.getInstance().getLanguageFile().KITS_HEADER;
        kitFormat = Init.getInstance().getLanguageFile().KITS_FORMAT;
        // This uses the same two-token colour format as the other list commands: "&f &7" gives
        // white names and gray commas. Without a space the defaults are white and gray.
        kitColor = kitFormat.contains(" ") ? ChatColor.getByChar(kitFormat.split(" ")[0].replace("&", "")) : ChatColor.WHITE;
        kitComma = kitFormat.contains(" ") ? ChatColor.getByChar(kitFormat.split(" ")[1].replace("&", "")) : ChatColor.GRAY;
        kitExist = Init.getInstance().getLanguageFile().KIT_EXIST;
        kit_complete = Init.getInstance().getLanguageFile().KIT_COMPLETE;
        kit_fail = Init.getInstance().getLanguageFile().KIT_FAIL;
        inventorySpace = Init.getInstance().getLanguageFile().NOT_ENOUGH_INVENTORY_SPACE_SELF;

        setUsage("/<command> [kitName]");
        setMinArgs(0);
        setMaxArgs(1);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // The wrapper is fetched from the shared PlayerHandler under the Origin plugin instance
        // and cast, so it must be an OriginPlayerWrapper.
        OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);

        if (args.length == 0) {
            StringBuilder kitsMessage = new StringBuilder();

            for (KitObject kit : KitHandler.getInstance().getKits().values()) {
                if (player.hasPermission("origin.kit." + kit.getKitName())) {
                    if (kitsMessage.length() == 0) {
                        kitsMessage.append(kitColor + kit.getKitName());
                    } else {
                        kitsMessage.append(kitComma + ", " + kitColor + kit.getKitName());
                    }
                }
            }

            // The header count is the number of all loaded kits, while the list after it names
            // only the kits the player has permission for.
            MessageUtility.message(player, false, LanguageFile.replaceVariable(kitsHeader, 0, KitHandler.getInstance().getKits().size() + "") + kitsMessage.toString());
        } else {
            if (KitHandler.getInstance().getKit(args[0]) != null) {
                KitObject kit = KitHandler.getInstance().getKit(args[0]);
                if (!player.hasPermission("origin.kit." + kit.getKitName())) {
                    MessageUtility.noPermission(player);
                    return;
                }

                if (wrapper.canApplyKit(kit.getKitName())) {
                    // A kit with null or empty contents ends silently, without items, message or
                    // cooldown.
                    if ((kit.getContents() == null) || kit.getContents().isEmpty())
                        return;

                    // Free slots must exceed the content count. A kit of 5 entries needs at least
                    // 6 free slots, so exactly 5 free slots is refused. Null entries still count
                    // toward the size.
                    if (InventoryUtility.checkSlotsAvailable(player) <= kit.getContents().size()) {
                        MessageUtility.message(player, false, inventorySpace);
                        return;
                    }

                    for (ItemStack is : kit.getContents()) {
                        if (is == null)
                            continue;

                        player.getInventory().addItem(is);
                    }

                    // Resends the inventory to the client once, after all items have been added.
                    player.updateInventory();

                    // The cooldown is recorded only after the items are given, so a refused or
                    // empty kit starts no cooldown.
                    wrapper.applyKitCooldown(kit);

                    MessageUtility.message(player, false, LanguageFile.replaceVariable(kit_complete, 0, kit.getKitName()));
                } else {
                    String message;

                    message = kit_fail;
                    message = LanguageFile.replaceVariable(message, 0, kit.getKitName());
                    // Placeholder 1 gets this kit's stored cooldown value, formatted as a date
                    // difference. The value is looked up by the same kit name that canApplyKit was
                    // given.
                    message = LanguageFile.replaceVariable(message, 1, DateUtility.formatDateDiff(wrapper.getKitCooldowns().get(kit.getKitName())));

                    MessageUtility.message(player, false, message);
                }
            } else {
                String message;

                message = kitExist;
                message = LanguageFile.replaceVariable(message, 0, args[0]);

                MessageUtility.message(player, false, message);
            }
        }
    }

}
