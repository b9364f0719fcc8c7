/*
 * Replaces the server's chat delivery with two stages. A low-priority handler cancels the platform
 * chat event and fires the message again as a custom PlayerChatEvent whose recipients are only the
 * online players who have not ignored the sender. A highest-priority handler then formats, logs
 * and delivers that event, unless another listener cancelled it in between.
 */
package net.galvidex.origin.listener;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.PluginUtility;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.event.PlayerChatEvent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Listener_hooklistener implements Listener {

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		String message = event.getMessage();
		// Only operators get '&' colour codes turned into chat colours, so "&cHi" from an operator
		// shows as red "Hi".
		if(event.getPlayer().isOp()) {
			message = ChatColor.translateAlternateColorCodes('&', message);
		}
		List<Player> recieving = new ArrayList<Player>();
		for(Player recipient : PlayerUtility.getOnlinePlayers()) {
			OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(recipient);
			if(!wrapper.getIgnored().contains(event.getPlayer().getUniqueId())) {
				recieving.add(recipient);
			}
		}
		
		// Cancelling stops the server's own broadcast, so each recipient gets the line once,
		// through the custom event's recipient list.
		event.setCancelled(true);
		PlayerChatEvent chatEvent = new PlayerChatEvent(event.getPlayer(), message, recieving);
		PluginUtility.callEvent(chatEvent);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(PlayerChatEvent event) {
		if(event.isCancelled()) {
			return;
		}
		Player player = event.getPlayer();
		ProfileHandler.getInstance().getPlayerWrapper(player);
		
		// The formatted line is stored on the event and logged, then sent to each recipient
		// gathered in the first stage.
		event.setSend(player.getDisplayName()+": "+ChatColor.RESET+event.getMessage());
		MessageUtility.log(player.getDisplayName()+": "+ChatColor.RESET+event.getMessage());
		for(Player recipient : event.getRecieving()) {
			recipient.sendMessage(event.getSend());
		}
	}
	
	

}
