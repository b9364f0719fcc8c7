// Stand-in for the author's Galvidex Commons library: sending '&'-coloured messages and logging.
package net.galvidex.commons.util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtility {

    /** Sends the text with '&' colour codes translated; raw sends it exactly as given. */
    public static void message(CommandSender sender, boolean raw, String text) {
        sender.sendMessage(raw ? text : ChatColor.translateAlternateColorCodes('&', text));
    }

    public static void message(Player[] players, boolean raw, String text) {
        for (Player player : players) {
            message(player, raw, text);
        }
    }

    public static void message(List<Player> players, boolean raw, String text) {
        for (Player player : players) {
            message(player, raw, text);
        }
    }

    public static void log(String text) {
        Bukkit.getLogger().info(ChatColor.translateAlternateColorCodes('&', text));
    }

    public static void noPermission(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
    }

    /** A title line, then every line behind the prefix. */
    public static void sendList(CommandSender sender, ChatColor color, String title, String prefix, String[] lines) {
        sender.sendMessage(color + "--- " + title + " ---");
        for (String line : lines) {
            sender.sendMessage(prefix + line);
        }
    }
}
