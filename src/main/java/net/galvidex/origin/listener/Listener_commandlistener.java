/*
 * Cancels a player's command when its name is on the configured blocked list and tells the player
 * they lack permission; players with the bypass permission are never checked.
 */
package net.galvidex.origin.listener;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.origin.Init;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Listener_commandlistener implements Listener {

	@EventHandler
	public void onCommandBlocked(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		if(player.hasPermission("origin.bypassblockedcommands")) {
			return;
		}
		boolean blocked = false;
		// Keeps only the first word, lowercased with every slash removed, so "/Ban Foo" becomes
		// "ban".
		String message = event.getMessage().toLowerCase().split(" ")[0].replace("/", "");
		if(message.contains(":")) {
			// A namespaced label is checked by its part after the colon, so "minecraft:ban" is
			// checked as "ban"; "minecraft:" splits to one piece and is never blocked.
			String[] spl = message.split(":");
			if(spl.length >= 2) {
				message = spl[1];
				if(Init.getInstance().getConfiguration().getBlockedCommands().contains(message)) {
					blocked = true;
				}
			}
		} else {
			if(Init.getInstance().getConfiguration().getBlockedCommands().contains(message)) {
				blocked = true;
			}
		}
		if(blocked) {
			event.setCancelled(true);
			MessageUtility.message(player, false, ChatColor.RED+"You don't have permission to issue this command!");
		}
	}

}
