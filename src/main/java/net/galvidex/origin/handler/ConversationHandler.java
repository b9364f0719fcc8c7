/*
 * Handles private messages between online players. converse checks a one-second spam window,
 * self-messaging, ignore lists and busy status, then fires a cancellable
 * PlayerRecieveMessageEvent. After that it records both players as each other's partner and sends
 * each a formatted line. reply finds the partner by stored name and goes through converse, so the
 * same checks apply. All state lives in in-memory maps.
 */
package net.galvidex.origin.handler;

import java.util.HashMap;
import java.util.UUID;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.PluginUtility;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.event.PlayerRecieveMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ConversationHandler extends Handler {
    private static ConversationHandler instance;

    public ConversationHandler() {
        instance = this;
    }

    /**
     * Maps a player name to the name of the last player they exchanged a message with; nothing
     * here removes entries.
     */
    private HashMap<String, String> conversations = new HashMap<String, String>();
    private HashMap<UUID, Long> lastMessage = new HashMap<UUID, Long>();
    private HashMap<UUID, Integer> messageWarnings = new HashMap<UUID, Integer>();

    public void init() {

    }

    @Override
    public void unload() {

    }

    public void converse(Player player, Player target, String message, boolean reply) {
        OriginPlayerWrapper targetWrapper = ProfileHandler.getInstance().getPlayerWrapper(target);
        OriginPlayerWrapper playerWrapper = ProfileHandler.getInstance().getPlayerWrapper(player);

        // A send within 1000 ms of the sender's last successful one is refused, for example a last
        // send at 5000 ms and another attempt at 5800 ms. Refused attempts do not reset the clock,
        // because the time is only stored after success.
        if ((lastMessage.containsKey(player.getUniqueId()) && (System.currentTimeMillis() < (lastMessage.get(player.getUniqueId()) + 1000L)))) {
            MessageUtility.message(player, false, ChatColor.RED + "You may not message spam!");
            return;
        }

        if (player.getName().equalsIgnoreCase(target.getName())) {
            MessageUtility.message(player, false, ChatColor.RED + "You are trying to message yourself!");
            return;
        }

        // An ignore blocks the sender only when the sender's group weight is not above the
        // target's; a higher-weight sender gets through.
        if (targetWrapper.getIgnored().contains(player.getUniqueId()) &&
                (playerWrapper.getPermissionsGroup().getWeight() <= targetWrapper.getPermissionsGroup().getWeight())) {
            MessageUtility.message(player, false, OriginLanguageFile.MESSAGE_IGNORED);
            return;
        }

        // Getting past an ignore removes the sender from the target's ignore list. This happens
        // before the busy check and the event, so the removal stands even if the message is then
        // stopped.
        if (targetWrapper.getIgnored().contains(player.getUniqueId())) {
            targetWrapper.getIgnored().remove(player.getUniqueId());
        }

        if (targetWrapper.isBusy() && (playerWrapper.getPermissionsGroup().getWeight() <= targetWrapper.getPermissionsGroup().getWeight())) {
            MessageUtility.message(player, false, ChatColor.RED + "This player is busy!");
            return;
        }

        if (playerWrapper.getIgnored().contains(target.getUniqueId())) {
            playerWrapper.getIgnored().remove(target.getUniqueId());
        }

        PlayerRecieveMessageEvent event = new PlayerRecieveMessageEvent(target, player, message);
        PluginUtility.callEvent(event);
        if (event.isCancelled()) {
            return;
        }

        // Both directions are stored so either player can reply. A third player messaging the
        // target redirects the target's replies.
        conversations.put(player.getName(), target.getName());
        conversations.put(target.getName(), player.getName());
        lastMessage.put(player.getUniqueId(), System.currentTimeMillis());

        // Variable 0 is the other player's display name and variable 1 is the text. '&' codes are
        // translated in the template only, not in the message.
        player.sendMessage(LanguageFile.replaceVariable(LanguageFile.replaceVariable(ChatColor.translateAlternateColorCodes('&', OriginLanguageFile.MESSAGE_SENDER),
                0, target.getDisplayName()), 1, message));
        target.sendMessage(LanguageFile.replaceVariable(LanguageFile.replaceVariable(ChatColor.translateAlternateColorCodes('&', OriginLanguageFile.MESSAGE_TARGET),
                0, player.getDisplayName()), 1, message));
    }

    public void reply(Player player, String message) {
        if (!conversations.containsKey(player.getName())) {
            MessageUtility.message(player, false, ChatColor.RED + "You are not in a conversation with anyone.");
            return;
        }

        if (Bukkit.getPlayer(conversations.get(player.getName())) != null) {
            Player target = Bukkit.getPlayer(conversations.get(player.getName()));
            converse(player, target, message, true);
        } else {
            PlayerUtility.sendPlayerDoesntExist(player, conversations.get(player.getName()));
        }
    }

    public boolean isConversing(Player player) {
        return conversations.containsKey(player.getName());
    }

    public HashMap<String, String> getConversations() {
        return conversations;
    }

    public static ConversationHandler getInstance() {
        return instance;
    }
}
