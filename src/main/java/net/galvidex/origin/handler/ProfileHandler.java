/*
 * Keeps an OriginPlayerWrapper for each player in the shared PlayerHandler registry under the
 * Origin plugin, and uses these wrappers for AFK detection, playtime counting, join bookkeeping,
 * command-spy relays and name lookups. init wraps everyone already online, then starts two
 * asynchronous repeating tasks: one flags idle players as AFK and one adds playtime for everyone
 * not AFK. The join listener creates or reuses a wrapper and bumps its join count, name and time,
 * deferring that work while the wrapper is not yet loaded. Lookups cast the registry entry to
 * OriginPlayerWrapper, which is the type of every wrapper registered here.
 */
package net.galvidex.origin.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.PluginUtility;
import net.galvidex.commons.util.mongo.MongoDataObject;
import net.galvidex.commons.util.mongo.pooling.ActionChange;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.util.OriginPlayerWrapper;
import net.galvidex.origin.util.event.OriginPlayerJoinEvent;
import net.galvidex.origin.util.event.OriginPlayerUpdatedPlaytime;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ProfileHandler extends Handler {

	private static ProfileHandler instance;

	public ProfileHandler() {
		instance = this;
	}

	public void init() {

		// Players already online when init runs get wrappers here, because their join events have
		// already passed.
		for (Player player : PlayerUtility.getOnlinePlayers()) {
			if (!PlayerHandler.getInstance().isWrapped(Origin.getInstance(), player)) {
				PlayerHandler.getInstance().addPlayerWrapper(Origin.getInstance(), new OriginPlayerWrapper(player));
			}
		}

		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : PlayerUtility.getOnlinePlayers()) {
					OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
					if (!wrapper.isAFK()) { // If They're not afk
						// A lastMove of zero or less means no movement is recorded, so such
						// players are never flagged. AFK_TIME is in seconds, so a value of 300
						// requires more than 300000 ms idle. The check repeats every 100 ticks,
						// about five seconds, so flagging can lag by up to that much.
						if (wrapper.getLastMove() > 0 && (System.currentTimeMillis() - wrapper.getLastMove()) > (1000 * OriginConfiguration.AFK_TIME)) { // If they haven't moved in AFK_TIME seconds
							wrapper.setAfk(true);
							MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, player.getName() + " is now afk");
						}
					}
				}
			}
		}.runTaskTimerAsynchronously(Origin.getInstance(), 0L, 100L);
		//Updates their time every minute
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : PlayerUtility.getOnlinePlayers()) {
					OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
					if (!wrapper.isAFK()) {
						// The task repeats every 1200 ticks, about a minute, so playtime grows by
						// one per minute spent not AFK. Each increment fires an event.
						wrapper.setPlaytime(wrapper.getPlaytime() + 1);

						PluginUtility.callEvent(new OriginPlayerUpdatedPlaytime(player, wrapper));
					}
				}
			}
		}.runTaskTimerAsynchronously(Origin.getInstance(), (20L * 60), (20L * 60));
	}

	@Override
	public void unload() {
	}

	/**
	 * Creates and registers a wrapper from the UUID alone when none exists, so callers always get
	 * a wrapper back.
	 */
	public OriginPlayerWrapper getPlayerWrapper(UUID uid) {
		if (!PlayerHandler.getInstance().isWrapped(Origin.getInstance(), uid)) {
			PlayerHandler.getInstance().addPlayerWrapper(Origin.getInstance(), new OriginPlayerWrapper(uid));
		}
		return (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), uid);
	}

	public OriginPlayerWrapper getPlayerWrapper(Player player) {
		return getPlayerWrapper(player.getUniqueId());
	}

	public static void sendCommandSpyMessage(Player target, String command) {
		// Placeholder 0 of COMMAND_SPY_FORMAT receives the player's name and placeholder 1 the
		// command. Only staff with command spy enabled receive the result.
		String message = LanguageFile.replaceVariable(LanguageFile.replaceVariable(OriginLanguageFile.COMMAND_SPY_FORMAT, 0, target.getName()), 1, command);

		for (Player player : PlayerUtility.getStaffList()) {
			OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
			if (wrapper.isCommandSpy()) {
				MessageUtility.message(player, false, message);
			}
		}
	}

	public List<OriginPlayerWrapper> getPlayersWithName(String name) {
		List<OriginPlayerWrapper> wrappers = new ArrayList<OriginPlayerWrapper>();
		for (Player player : PlayerUtility.getOnlinePlayers()) {
			OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
			// A player matches on their real name or on their nickname, with '&' colour codes
			// translated and then stripped, both compared ignoring case. For example, the nickname
			// "&aBob" matches "bob". Several players can match, and the list is empty when none
			// do.
			if (!wrappers.contains(wrapper)) {
				if (wrapper.getPlayer().getName().equalsIgnoreCase(name)) {
					wrappers.add(wrapper);
				} else if (wrapper.getNickname() != null && !wrapper.getNickname().isEmpty() && ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', wrapper.getNickname())).equalsIgnoreCase(name)) {
					wrappers.add(wrapper);
				}
			}
		}
		return wrappers;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();

		OriginPlayerWrapper wrapper = null;
		if (!PlayerHandler.getInstance().isWrapped(Origin.getInstance(), player)) {
			wrapper = new OriginPlayerWrapper(player);
			PlayerHandler.getInstance().addPlayerWrapper(Origin.getInstance(), wrapper);
		} else {
			wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
		}
		final OriginPlayerWrapper finWrapper = wrapper;
		// The same steps run either at once or, for a wrapper not yet loaded, inside an
		// ActionChange handed to makeUnloadedChange. player and finWrapper are final so the
		// anonymous class can capture them.
		if (!wrapper.isLoaded()) { // If they haven't been loaded yet.
			wrapper.makeUnloadedChange(new ActionChange() {

				public void change(MongoDataObject mongoDataObject, Object... arg) {
					finWrapper.setJoins(finWrapper.getJoins() + 1);
					finWrapper.updateName(player);
					finWrapper.updateTime(player);

					PluginUtility.callEvent(new OriginPlayerJoinEvent(player, finWrapper));
				}

			});
		} else {
			finWrapper.setJoins(finWrapper.getJoins() + 1);
			finWrapper.updateName(player);
			finWrapper.updateTime(player);

			PluginUtility.callEvent(new OriginPlayerJoinEvent(player, finWrapper));
		}
	}

	public static ProfileHandler getInstance() {
		return instance;
	}

}
