/*
 * Permissions hook backed by the GroupManager plugin. setup converts each group of GroupManager's
 * default world into a PermissionsGroup, reading colour, weight and whitelist bypass from
 * specially named permission nodes. It then assigns online players. Players are assigned again on
 * join and when GroupManager reports a user added or moved. Each setupUser overload funnels into
 * the User version, which copies the GroupManager group name onto the player's
 * OriginPlayerWrapper.
 */
package net.galvidex.origin.util.hooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.hook.PermissionsHook;
import net.galvidex.commons.util.hook.PermissionsHookSetupException;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.data.Group;
import org.anjocaido.groupmanager.data.User;
import org.anjocaido.groupmanager.events.GMUserEvent;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Hook_groupmanager extends PermissionsHook {
	private GroupManager groupManager;

	public Hook_groupmanager() {
		super("GroupManager");

		// getPlugin returns null when GroupManager is not installed. The cast succeeds on null, so
		// the check is left to setup.
		this.groupManager = (GroupManager) Bukkit.getPluginManager().getPlugin(getPluginName());
	}

	@Override
	public void setup() throws PermissionsHookSetupException {
		// Aborts the hook with a PermissionsHookSetupException instead of failing later on a null
		// groupManager.
		if (groupManager == null) {
			throw new PermissionsHookSetupException("plugin not initialized");
		}

		for (Group grp : this.groupManager.getWorldsHolder().getDefaultWorld().getGroupList()) {
			PermissionsGroup group = new PermissionsGroup(grp.getName());
			group.setPrefix(grp.getVariables().getVarString("prefix"));
			
			// Donator names in the configuration are compared in lower case, and the group is
			// stored under its lower-cased name.
			if (Init.getInstance().getConfiguration().getDonatorGroups().contains(group.getGroupName().toLowerCase())) {
				getDonatorGroups().put(group.getGroupName().toLowerCase(), group);
			}
			
			// The colour is the third dash-separated part of the first matching node, so
			// "group-color-red" gives "red". Later matches are ignored.
			for (String permission : grp.getPermissionList()) {
				if (permission.contains("group-color-")) {
					group.setColorStr(permission.split("-")[2]);
					break;
				}
			}

			// Any node containing "origin.bypasswhitelist" marks the group as allowed past the
			// whitelist.
			for (String permission : grp.getPermissionList()) {
				if (permission.contains("origin.bypasswhitelist")) {
					group.setWhitelistBypass(true);
					break;
				}
			}
			
			// "group-weight-50" sets weight 50. A node whose third part is not numeric is skipped,
			// so a group without one keeps the default weight of the PermissionsGroup(name)
			// constructor.
			for (String permission : grp.getPermissionList()) {
				if (permission.contains("group-weight-") && NumberUtility.isNumber(permission.split("-")[2])) {
					group.setWeight(Integer.parseInt(permission.split("-")[2]));
					break;
				}
			}
			addPermissionsGroup(group);
		}

		// Assigns players already online when the hook starts, off the main thread. Groups must
		// already be registered, which the loop above has just done.
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : PlayerUtility.getOnlinePlayers()) {
					setupUser(player);
				}
			}
		}.runTaskAsynchronously(Origin.getInstance());
	}

	public PermissionsGroup getPlayersGroup(UUID uuid) {
		return ProfileHandler.getInstance().getPlayerWrapper(uuid).getPermissionsGroup();
	}

	@Override
	public HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> fetchPlayersByWeight() {
		HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> weighted = new HashMap<>();
		for (Player player : PlayerUtility.getOnlinePlayers()) {
			OriginPlayerWrapper profile = ProfileHandler.getInstance().getPlayerWrapper(player);

			PermissionsGroup group = profile.getPermissionsGroup();
			if (group != null) {
				if (!weighted.containsKey(-group.getWeight())) {
					weighted.put(-group.getWeight(), new HashMap<PermissionsGroup, List<UUID>>());
				}

				HashMap<PermissionsGroup, List<UUID>> weightGroup = weighted.get(-group.getWeight());
				if (!weightGroup.containsKey(group)) {
					weightGroup.put(group, new ArrayList<UUID>());
				}

				weightGroup.get(group).add(player.getUniqueId());
			}
		}

		return weighted;
	}

	public void setupUser(UUID uid) {
		// Looks the user up in GroupManager's default world by UUID string, the same world the
		// groups were read from.
		setupUser(this.groupManager.getWorldsHolder().getDefaultWorld().getUser(uid.toString()));
	}

	public void setupUser(Player player) {
		setupUser(player.getUniqueId());
	}

	public void setupUser(User gmUser) {
		// UUID.fromString throws IllegalArgumentException if GroupManager holds a string that is
		// not in UUID form.
		UUID id = UUID.fromString(gmUser.getUUID());
		OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(id);

		// Resolves the group by GroupManager's group name against those registered in setup.
		wrapper.setPermissionsGroup(this.getPermissionsGroup(gmUser.getGroupName()));
	}

	@EventHandler
	public void onPlayerMoveGroup(final GMUserEvent event) {
		new BukkitRunnable() {
			@Override
			public void run() {
				// Only group changes and newly added users are acted on; every other GroupManager
				// user action is ignored.
				if (event.getAction() == GMUserEvent.Action.USER_GROUP_CHANGED || event.getAction() == GMUserEvent.Action.USER_ADDED) {
					setupUser(event.getUser());
				}
			}
		}.runTaskAsynchronously(Origin.getInstance());
	}

	/**
	 * HIGHEST runs after lower-priority listeners of the same join event. Unlike the setup loop,
	 * the group is set synchronously here.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		
		this.setupUser(player);
	}
}
