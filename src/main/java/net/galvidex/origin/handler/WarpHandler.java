/*
 * Holds named warps and per-world spawn points in memory and persists both to warps.yml in the
 * plugin's data folder. init reads the warp and spawn sections, building each BasicWarp from its
 * stored string, and unload writes both maps back through saveWarps. Changes made through the map
 * getters reach disk only when saveWarps runs. Warps are keyed by lowercased name and spawns by
 * world name. A respawn listener sends players to the stored spawn of the default world, or of
 * their own world when no default is loaded.
 */
package net.galvidex.origin.handler;

import java.io.File;
import java.util.HashMap;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;
import net.galvidex.origin.command.Command_spawn;
import net.galvidex.origin.util.BasicWarp;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerRespawnEvent;

public class WarpHandler extends Handler {
	
	private static WarpHandler instance;
	public WarpHandler() {
		instance = this;
	}
	
	private File warpsFile;
	private FileConfiguration warpsConfig;
	private HashMap<String, BasicWarp> spawnWarps = new HashMap<String, BasicWarp>();
	private HashMap<String, BasicWarp> warps = new HashMap<String, BasicWarp>();
	
	public void init() {
		try {
			warpsFile = new File(Origin.getInstance().getDataFolder(), "warps.yml");
			warpsConfig = YamlConfiguration.loadConfiguration(warpsFile);

			// When the file is missing, a fresh one is written and both maps stay empty. Any load
			// failure is printed and announced to online players instead of being thrown.
			if (!warpsFile.exists()) {
				setupWarpFile();
			} else {
				if (warpsConfig.contains("warp")) {
					for (String warpName : warpsConfig.getConfigurationSection("warp").getKeys(false)) {
						// Because addWarp keeps the first warp for a name, only one survives of
						// two keys that differ only in case.
						BasicWarp warp = new BasicWarp(warpsConfig.getString("warp." + warpName));
						addWarp(warp);
					}
				}
				if (warpsConfig.contains("spawn")) {
					for (String warpName : warpsConfig.getConfigurationSection("spawn").getKeys(false)) {
						BasicWarp warp = new BasicWarp(warpsConfig.getString("spawn." + warpName));
						addWorldSpawn(warp);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, "Warps unable to be loaded.");
		}
	}
	
	@Override
	public void unload() {
		try {
			saveWarps();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes the file with its worldspawns and warp keys set to null, which YamlConfiguration
	 * treats as removing them.
	 */
	public void setupWarpFile() throws Exception {
		warpsFile = new File(Origin.getInstance().getDataFolder(), "warps.yml");
		warpsConfig = YamlConfiguration.loadConfiguration(warpsFile);

		warpsConfig.set("worldspawns", null);
		warpsConfig.set("warp", null);

		warpsConfig.save(warpsFile);
	}
	
	public void saveWarps() throws Exception {
		try {
			// Clearing both sections first means a warp or spawn removed from its map is also
			// dropped from the file.
			warpsConfig.set("spawn", null);
			warpsConfig.set("warp", null);

			for (BasicWarp warp : warps.values()) {
				// Keys use getWarpName as given, so a warp named Hub is written under warp.Hub
				// while the map holds it under hub. Errors in this block are logged and not
				// rethrown.
				warpsConfig.set("warp." + warp.getWarpName(), warp.serialize().toString(2));
			}
			for (BasicWarp warp : spawnWarps.values()) {
				warpsConfig.set("spawn." + warp.getWarpName(), warp.serialize().toString(2));
			}

			warpsConfig.save(warpsFile);
		} catch (Exception ex) {
			MessageUtility.log("Warps unable to be saved.");
		}
	}
	
	public void addWarp(BasicWarp warp) {
		// Names are compared case-insensitively and duplicates are ignored, so the first warp
		// added for a name wins. Replacing one means removing it from getWarps first.
		if (!warps.containsKey(warp.getWarpName().toLowerCase())) {
			warps.put(warp.getWarpName().toLowerCase(), warp);
		}
	}

	public void addWorldSpawn(BasicWarp warp) {
		// One spawn per world: a second spawn for a world already present is ignored.
		if (!spawnWarps.containsKey(warp.getWarpLocation().getWorldName())) {
			spawnWarps.put(warp.getWarpLocation().getWorldName(), warp);
		}
	}

	public Location getRespawnLocation(World world) {
		// When no spawn warp is stored for the world, this falls back to the world's own spawn
		// location passed through Command_spawn.toHighest.
		return getInstance().getSpawnWarps().containsKey(world.getName()) ? getInstance().getSpawnWarps().get(world.getName()).getWarpLocation().toLocation() : Command_spawn.toHighest(world.getSpawnLocation());
	}
	
	public boolean containsSpawnWarp(String worldName) {
		return spawnWarps.containsKey(worldName);
	}
	
	public boolean containsSpawnWarp(World world) {
		return containsSpawnWarp(world.getName());
	}
	
	public HashMap<String, BasicWarp> getSpawnWarps() {
		return spawnWarps;
	}
	
	public BasicWarp getWarp(String warpName) {
		// Lookup is case-insensitive and returns null when no warp has that name.
		return warps.containsKey(warpName.toLowerCase()) ? warps.get(warpName.toLowerCase()) : null;
	}
	
	public HashMap<String, BasicWarp> getWarps() {
		return warps;
	}
	
	/**
	 * LOWEST priority runs this listener before others, so a later listener can still change the
	 * respawn location set here.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		World targetWorld = null;
		// DEFAULT_WORLD is used only when it is set and that world is loaded on the server;
		// otherwise the player's current world is used.
		if (OriginConfiguration.DEFAULT_WORLD != null && Origin.getInstance().getServer().getWorld(OriginConfiguration.DEFAULT_WORLD) != null) {
			targetWorld = Origin.getInstance().getServer().getWorld(OriginConfiguration.DEFAULT_WORLD);
		} else {
			targetWorld = event.getPlayer().getWorld();
		}
		
		if (targetWorld != null) {
			event.setRespawnLocation(getRespawnLocation(targetWorld));
		}
	}
	
	public static WarpHandler getInstance() {
		return instance;
	}
	
}
