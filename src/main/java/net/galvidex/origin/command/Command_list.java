/*
 * Builds the online-player line. The online count and the server maximum are filled in first. Then
 * the names of players grouped by permission-group weight are appended in ascending weight order,
 * each in its group's colour and separated by commas in the comma colour. Players whose UUID is in
 * the vanished staff map are left out, and configuration flags for staff, donators and regulars
 * decide which of the rest appear. The result fills the named placeholders p, m and s in the list
 * format.
 */
package net.galvidex.origin.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import net.cravemc.pure.handle.StaffHandler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.hook.PermissionsHook;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.origin.Init;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Representation of the /list command.
 */
public class Command_list extends BaseCommand {

    private String warpsFormat;
    private ChatColor warpColor;
    private ChatColor warpComma;
    private String listFormat;

    public Command_list() {
        super ("list", "origin.list", CommandUsageBy.ALL, new String[] { "who", "online" });

        warpsFormat = Init.getInstance().getLanguageFile().WARPS_FORMAT;
        // Two space-separated codes, e.g. "&f &7", give the name and comma colours; without a
        // space the defaults are white and gray.
        warpColor = warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[0].replace("&", "")) : ChatColor.WHITE;
        warpComma = warpsFormat.contains(" ") ? ChatColor.getByChar(warpsFormat.split(" ")[1].replace("&", "")) : ChatColor.GRAY;
        // This is read from a static field of OriginLanguageFile, not from the instance language
        // file that supplies the other strings.
        listFormat = OriginLanguageFile.LIST_FORMAT;

        setUsage("/<command>");
        setArgRange(0, 0);
    }

    public void execute(CommandSender sender, String[] args) {
        // Placeholders here are named rather than numbered: p gets the online count, m the
        // maximum, and later s the name list.
        String message = LanguageFile.replaceVariable(listFormat, "p", PlayerUtility.getOnlinePlayers().length + "");
        message = LanguageFile.replaceVariable(message, "m", Bukkit.getServer().getMaxPlayers() + "");

        PermissionsHook hook = Init.getInstance().getPermissionsHook();
        StringBuilder playerList = new StringBuilder();

        // Maps each group weight to its groups and their member UUIDs.
        HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> fetchedWeightedGroups = hook.fetchPlayersByWeight();

        List<Integer> sorted = new ArrayList<>();

        for (Integer weight : fetchedWeightedGroups.keySet()) {
            if (!sorted.contains(weight)) {
                sorted.add(weight);
            }
        }

        // The sort is ascending, so weight 1 groups are listed before weight 10 groups. Within one
        // weight, groups follow HashMap iteration order, which is unspecified.
        Collections.sort(sorted);

        Iterator<Entry<PermissionsGroup, List<UUID>>> fetchedIterator;
        Iterator<UUID> valuesItr;

        for (Integer weight : sorted) {
            HashMap<PermissionsGroup, List<UUID>> weightGroup = fetchedWeightedGroups.get(weight);

            fetchedIterator = weightGroup.entrySet().iterator();

            while (fetchedIterator.hasNext()) {
                Map.Entry<PermissionsGroup, List<UUID>> fetched = fetchedIterator.next();
                List<UUID> values = fetched.getValue();

                valuesItr = values.iterator();

                while (valuesItr.hasNext()) {
                    UUID uid = valuesItr.next();
                    OriginPlayerWrapper profile = ProfileHandler.getInstance().getPlayerWrapper(uid);
                    // The profile supplies both the player, for the name, and the group, for its
                    // colour.
                    Player player = profile.getPlayer();
                    PermissionsGroup group = profile.getPermissionsGroup();

                    // Vanished staff are skipped before any flag is tested, so they stay hidden
                    // even when every category is shown.
                    if (StaffHandler.getInstance().getVanishedStaffMembers().containsKey(uid))
                        continue;

                    else if ((OriginConfiguration.STAFF_SHOWN && PlayerUtility.isStaffMember(player)) || (OriginConfiguration.DONATORS_SHOWN && hook.getDonatorGroups().containsValue(group)) || OriginConfiguration.REGULARS_SHOWN) {
                        // Three flags are ORed. With REGULARS_SHOWN set, every remaining player is
                        // listed. Otherwise a player appears only as staff with STAFF_SHOWN, or as
                        // a member of a donator group with DONATORS_SHOWN.
                        if (playerList.length() == 0) {
                            // Group colour strings use '&' codes and are translated to
                            // section-sign colour codes before the name is appended.
                            playerList.append(ChatColor.translateAlternateColorCodes('&', group.getColorStr()) + player.getName());
                        } else {
                            playerList.append(warpComma + ", " + ChatColor.translateAlternateColorCodes('&', group.getColorStr()) + player.getName());
                        }
                    }
                }
            }
        }

        message = LanguageFile.replaceVariable(message, "s", playerList.toString());

        MessageUtility.message(sender, false, message);
    }

    public static enum ListState {
        STAFF,
        DONATORS,
        REGULARS
    }

}
