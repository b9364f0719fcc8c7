/*
 * Permissions hook used when no group plugin backs ranks: it sorts players into only two groups,
 * "op" and "default", by their operator status. setup registers both groups and then assigns every
 * online player. The join and rank-change handlers keep each profile's group in step afterward.
 * fetchPlayersByWeight reads those stored groups back from the profiles, so it reflects whatever
 * the handlers last set.
 */
package net.galvidex.origin.util.hooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.hook.PermissionsHook;
import net.galvidex.commons.util.hook.PermissionsHookSetupException;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRankChangeEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Hook_default extends PermissionsHook {
	private PermissionsGroup defaultGroup;
	private PermissionsGroup op;

	public Hook_default() {
		super("default");
	}

	@Override
	public void setup() throws PermissionsHookSetupException {
		// Weights 0 and 1000 put operators above everyone else. The fields are assigned inside the
		// calls so the handlers below can reuse the same group objects.
		addPermissionsGroup((defaultGroup = new PermissionsGroup("default", 0, "")));
		addPermissionsGroup((op = new PermissionsGroup("op", 1000, "")));

		defaultGroup.setColorStr(OriginConfiguration.DEFAULT_COLOR);
		op.setColorStr(OriginConfiguration.OPPED_COLOR);

		// Assigns players already online when the hook starts, such as after a reload, since they
		// will not fire a join event. It runs off the main thread.
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : PlayerUtility.getOnlinePlayers()) {
					OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(player);
					if (player.isOp()) {
						wrapper.setPermissionsGroup(op);
					} else {
						wrapper.setPermissionsGroup(defaultGroup);
					}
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
			// Players whose profile has no group yet are left out of the map entirely.
			if (group != null) {
				if (!weighted.containsKey(group.getWeight())) {
					weighted.put(group.getWeight(), new HashMap<PermissionsGroup, List<UUID>>());
				}

				HashMap<PermissionsGroup, List<UUID>> weightGroup = weighted.get(group.getWeight());
				if (!weightGroup.containsKey(group)) {
					weightGroup.put(group, new ArrayList<UUID>());
				}

				weightGroup.get(group).add(player.getUniqueId());
			}
		}

		return weighted;
	}

	@EventHandler
	public void onPlayerOpped(PlayerRankChangeEvent event) {
		OfflinePlayer target = event.getTarget();
		OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(target.getUniqueId());
		if (event.isOpped()) {
			wrapper.setPermissionsGroup(op);
		} else {
			wrapper.setPermissionsGroup(defaultGroup);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(player);
		if (player.isOp()) {
			wrapper.setPermissionsGroup(op);
		} else {
			wrapper.setPermissionsGroup(defaultGroup);
		}
	}
}
