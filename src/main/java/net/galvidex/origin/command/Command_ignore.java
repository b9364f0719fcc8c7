/*
 * Lists or toggles the players whose UUIDs are in the sender's ignore set, which the profile
 * wrapper holds. With no argument it sends a header with the count, then a coloured,
 * comma-separated list of those players' names. With a name it adds the UUID if absent or removes
 * it if present, queues a save of the profile and reports which way it went. Colours for names and
 * separators are taken once, at construction, from the shared warps format string.
 */
package net.galvidex.origin.command;

import java.util.UUID;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.origin.Init;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Represents the /ignore command.
 */
public class Command_ignore extends BaseCommand {

    private String ignoreHeader;
    private String warpsFormat;
    private ChatColor warpColor;
    private ChatColor warpComma;
    private String ignored;
    private String unignored;

    public Command_ignore() {
        super ("ignore", "origin.ignore", CommandUsageBy.PLAYER, new String[] {  });

        ignoreHeader = Init.getInstance().getLanguageFile().IGNORE_HEADER;
        warpsFormat = Init.getInstance().getLanguageFile().WARPS_FORMAT;
        // The format holds two space-separated colour codes, e.g. "&a &7". The first, with '&'
        // stripped, gives 'a' for names and the second gives '7' for commas. Without a space the
        // defaults are white names and gray commas.
        warpColor = warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[0].replace("&", "")) : ChatColor.WHITE;
        warpComma = warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[1].replace("&", "")) : ChatColor.GRAY;
        ignored = Init.getInstance().getLanguageFile().IGNORE_IGNORED;
        unignored = Init.getInstance().getLanguageFile().IGNORE_UNIGNORED;

        setUsage("/<command> [playerName]");
        setArgRange(0, 1);
    }

    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(player);

        if (args.length == 0) {
            StringBuilder ignoredMessage = new StringBuilder();

            if (!wrapper.getIgnored().isEmpty()) {
                for (UUID uid : wrapper.getIgnored()) {
                    // Names come from the offline-player record, so ignored players who are not
                    // online are still listed.
                    String playerName = Bukkit.getOfflinePlayer(uid).getName();

                    // An empty builder marks the first name, which gets no leading separator; two
                    // entries give "<name1><comma>, <name2>".
                    if (ignoredMessage.length() == 0) {
                        ignoredMessage.append(warpColor + playerName);
                    } else {
                        ignoredMessage.append(warpComma + ", " + warpColor + playerName);
                    }
                }
            }

            MessageUtility.message(player, false, LanguageFile.replaceVariable(ignoreHeader, 0, "" + wrapper.getIgnored().size()) + ignoredMessage.toString());
        } else {
            // The target is resolved by name through the offline-player lookup, so it need not be
            // online.
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

            // Naming yourself ends the command silently, with no message and no save.
            if (target.getUniqueId().toString().equalsIgnoreCase(player.getUniqueId().toString()))
                return;

            boolean ignored = false;

            if (wrapper.getIgnored().contains(target.getUniqueId())) {
                wrapper.getIgnored().remove(target.getUniqueId());
            } else {
                wrapper.getIgnored().add(target.getUniqueId());
                ignored = true;
            }

            // The in-memory set has already changed at this point; the save is only queued here,
            // not awaited.
            wrapper.queueAction(PoolAction.SAVE);
            MessageUtility.message(player, false, ignored ? LanguageFile.replaceVariable(this.ignored, 0, target.getName()) : LanguageFile.replaceVariable(this.unignored, 0, target.getName()));
        }
    }

}
