/*
 * Handles several player features through server events: a maintenance login gate, showing a
 * clicked head's owner, removing in-flight ender pearls when their thrower dies or quits, the join
 * greeting, god mode, a return location, command spying, clearing AFK, and cancelling pending
 * timed teleports on movement, death or quit. Per-player state lives in wrappers from the player
 * handler. The only state kept here is the pearl map, filled on launch and emptied on landing,
 * death or quit. Death and quit each have several handlers here, each doing one job.
 */
package net.galvidex.origin.listener;

import java.util.HashMap;
import java.util.UUID;

import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.FakeLocation;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Listener_playerlistener implements Listener {

	/**
	 * Cancellation notice, read once when the listener is built and sent whenever movement aborts
	 * a pending teleport.
	 */
	private String teleportCancelled;
	/**
	 * Maps a shooter's UUID to the last pearl they threw; a newer throw replaces the older entry.
	 */
	private HashMap<UUID, EnderPearl> thrownPearls;

	public Listener_playerlistener() {
		this.teleportCancelled = OriginLanguageFile.TELEPORTER_CANCELLED;
		this.thrownPearls = new HashMap<UUID, EnderPearl>();
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerLoginEvent event) {
		final Player player = event.getPlayer();
		// Only logins refused for the whitelist or another reason are reconsidered; a player with
		// a group that lacks the bypass flag stays refused.
		if (event.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST || event.getResult() == PlayerLoginEvent.Result.KICK_OTHER) {
			PermissionsGroup group = Init.getInstance().getPermissionsHook().getPlayersGroup(player);
			if (group != null) {
				if (group.isWhitelistBypass()) {
					event.allow();
				}
			} else {
				// With no group found, the login is let through, and one tick later the group is
				// looked up again, kicking the player unless it now grants bypass.
				event.allow();
				new BukkitRunnable() {
					
					@Override
					public void run() {
						PermissionsGroup currentGroup = Init.getInstance().getPermissionsHook().getPlayersGroup(player);
						if (currentGroup == null || !currentGroup.isWhitelistBypass()) {
							player.kickPlayer(ChatColor.GREEN + "The server is performing maintenance.");
						}
					}
					
				}.runTaskLater(Origin.getInstance(), 1);
			}
		}
	}

	@EventHandler
	public void onPlayerHeadView(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (event.getClickedBlock() != null && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			if (block.getState() instanceof Skull) {
				Skull skull = (Skull) block.getState();
				// A head with no owner or an empty owner name sends nothing; otherwise the owner's
				// name fills placeholder 0 of the head-view text.
				if (skull.getOwner() != null && !skull.getOwner().isEmpty()) {
					MessageUtility.message(player, false, LanguageFile.replaceVariable(OriginLanguageFile.HEAD_VIEW, 0, skull.getOwner()));
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onProjectileLaunch(ProjectileLaunchEvent event) {
		// Launches cancelled by earlier handlers are not tracked.
		if (event.isCancelled()) {
			return;
		}
		if (event.getEntity() instanceof EnderPearl) {
			if (event.getEntity().getShooter() != null && event.getEntity().getShooter() instanceof Player) {
				Player shooter = (Player) event.getEntity().getShooter();
				thrownPearls.put(shooter.getUniqueId(), (EnderPearl) event.getEntity());
			}
		}
	}

	/**
	 * Landing clears the entry when it is this pearl, so the map holds pearls still in flight.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onProjectileLand(ProjectileHitEvent event) {
		if (event.getEntity() instanceof EnderPearl) {
			EnderPearl pearl = (EnderPearl) event.getEntity();
			if (pearl.getShooter() != null && pearl.getShooter() instanceof Player) {
				Player shooter = (Player) pearl.getShooter();
				if (thrownPearls.containsKey(shooter.getUniqueId())) {
					// For example, with pearls A then B thrown the map holds B, so A landing
					// leaves B's entry in place.
					thrownPearls.remove(shooter.getUniqueId(), pearl);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		if (thrownPearls.containsKey(player.getUniqueId())) {
			EnderPearl pearl = thrownPearls.get(player.getUniqueId());
			// A pearl still in flight is removed from the world and its entry dropped; an entry
			// whose pearl is already dead stays in the map.
			if (pearl != null && !pearl.isDead()) {
				pearl.remove();
				thrownPearls.remove(player.getUniqueId());
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if (thrownPearls.containsKey(player.getUniqueId())) {
			EnderPearl pearl = thrownPearls.get(player.getUniqueId());
			// Same clean-up as on death, for a player leaving the server.
			if (pearl != null && !pearl.isDead()) {
				pearl.remove();
				thrownPearls.remove(player.getUniqueId());
			}
		}
	}

	@EventHandler
	public void onPlayerWelcome(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// A null join message stops the join broadcast; the newcomer gets only the personal
		// welcome, with their name as placeholder 0.
		event.setJoinMessage(null);
		MessageUtility.message(player, false, LanguageFile.replaceVariable(OriginLanguageFile.WELCOME_MESSAGE, "0", player.getName()));
	}

	@EventHandler
	public void onDamagedGodMode(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
			// God mode cancels every damage event to the player, whatever the cause.
			if (playerWrapper.isGodMode()) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerTeleportBack(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		// At MONITOR priority the outcome is final, so only plugin-caused teleports that were not
		// cancelled record their starting point as the return location.
		if (event.getCause() == PlayerTeleportEvent.TeleportCause.PLUGIN) {
			if (!event.isCancelled()) {
				OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
				playerWrapper.setLastLocation(new FakeLocation(event.getFrom()));
			}
		}
	}

	@EventHandler
	public void onPlayerDeathBack(PlayerDeathEvent event) {
		Player player = event.getEntity();
		OriginPlayerWrapper playerWrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
		// Death also sets the return location, to where the player died; whichever of death or
		// plugin teleport came last is kept.
		playerWrapper.setLastLocation(new FakeLocation(player.getLocation()));
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// Cancelled commands, including those stopped by the blocked-command listener at a lower
		// priority, never reach command spy.
		if(event.isCancelled()) {
			return;
		}
		ProfileHandler.sendCommandSpyMessage(player, event.getMessage());
	}
	
	@EventHandler
	public void onPlayerMoveTeleporter(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
		Location from = event.getFrom();
		Location to = event.getTo();
		// Block coordinates of the start point; only X and Z are compared, so jumping or falling
		// in place does not count as leaving the block.
		double x = Math.floor(from.getX());
		double z = Math.floor(from.getZ());
		// This runs for every move event, including turning the head, so any of them records the
		// move time and clears AFK.
		wrapper.setLastMove(System.currentTimeMillis());
		// The notice about leaving AFK goes only to this player.
		if(wrapper.isAFK()) {
			wrapper.setAfk(false);
			MessageUtility.message(player, false, player.getName()+" is no longer afk");
		}
		// For example, X moving from 10.2 to 10.9 stays in block 10, but 10.9 to 11.1 enters block
		// 11; only such a block change cancels a teleporter that still has time above zero.
		if(!(Math.floor(to.getX()) == x) || !(Math.floor(to.getZ()) == z)) {
            x += 0.5;
            z += 0.5;
            if(wrapper.getTeleporter() != null) {
            	if(wrapper.getTeleporter().getTime() > 0L) {
            		wrapper.getTeleporter().cancel();
                    MessageUtility.message(player, false, teleportCancelled);
            	}
            }
		}
	}
	
	@EventHandler
    public void onPlayerDeathTeleporter(PlayerDeathEvent event) {
            Player player = event.getEntity();
            OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
            // On death any pending teleporter is cancelled, whatever time it has left.
            if(wrapper.getTeleporter() != null) {
                wrapper.getTeleporter().cancel();
            }
    }
	
	@EventHandler
    public void onPlayerQuitTeleporter(PlayerQuitEvent event) {
            Player player = event.getPlayer();
            OriginPlayerWrapper wrapper = (OriginPlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Origin.getInstance(), player);
            // Suppresses the quit broadcast; any pending teleporter is then cancelled.
            event.setQuitMessage(null);
            if(wrapper.getTeleporter() != null) {
                    wrapper.getTeleporter().cancel();
            }
    }

}
