// Stand-in for the author's Galvidex Commons library: online players, staff and player look-ups.
package net.galvidex.commons.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerUtility {
    public static final String STAFF_PERMISSION = "commons.staff";
    public static final String INSTANT_TELEPORT_PERMISSION = "commons.instantteleport";

    public static Player[] getOnlinePlayers() {
        return Bukkit.getOnlinePlayers();
    }

    public static List<Player> getStaffList() {
        List<Player> staff = new ArrayList<>();
        for (Player player : getOnlinePlayers()) {
            if (isStaffMember(player)) {
                staff.add(player);
            }
        }
        return staff;
    }

    public static boolean isStaffMember(Player player) {
        return player.hasPermission(STAFF_PERMISSION);
    }

    /** Whether an online player matches the name (as Bukkit.getPlayer finds one). */
    public static boolean doesPlayerExist(String name) {
        return Bukkit.getPlayer(name) != null;
    }

    public static boolean doesPlayerExist(CommandSender sender, String name) {
        return doesPlayerExist(name);
    }

    public static void sendPlayerDoesntExist(CommandSender sender, String name) {
        sender.sendMessage(ChatColor.RED + "The player " + name + " could not be found.");
    }

    public static boolean isInstantTeleport(Player player) {
        return player.hasPermission(INSTANT_TELEPORT_PERMISSION);
    }
}
