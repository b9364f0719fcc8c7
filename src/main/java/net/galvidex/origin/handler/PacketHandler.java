/*
 * Watches every supported incoming play packet through a ProtocolLib listener and kicks players
 * whose packets arrive too close together. The constructor stores the singleton and registers the
 * listener, so the limiter is live once a PacketHandler is built. Each packet looks up its
 * sender's PacketData by UUID, which is created on first use and then updated in place.
 */
package net.galvidex.origin.handler;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.origin.Origin;
import net.galvidex.origin.OriginConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PacketHandler extends Handler {
	
	private static PacketHandler instance;
	public PacketHandler() {
		instance = this;
		
		Set<PacketType> types = new LinkedHashSet<PacketType>();
		
		// Only types reported as supported on this server are collected, and the LinkedHashSet
		// keeps their order and drops duplicates.
		for (final PacketType type : PacketType.Play.Client.getInstance().values()) {
			if (!type.isSupported()) {
				continue;
			}
			
			types.add(type);
		}
		
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Origin.getInstance(), ListenerPriority.NORMAL, types) {

			@Override
			public void onPacketReceiving(PacketEvent event) {
				final Player player = event.getPlayer();
				PacketData data = getPlayerData(player);
				
				if (OriginConfiguration.PACKET_LIMITER_ACTIVE) { // Kicks players who send packets too rapidly
					// With no earlier packet the stamp is set to now, so the first packet is
					// measured against itself and counts as fast.
					if (data.getLastRecieved() == -1) {
						data.setLastRecieved(System.currentTimeMillis());
					}
					long elapsed = System.currentTimeMillis() - data.getLastRecieved();
					
					// A gap under 20 ms counts as fast, and any slower packet resets the streak.
					// With PACKET_LIMITER_MAX at 3, the fourth consecutive fast packet brings the
					// count to 4 and triggers the kick.
					if (elapsed < 20) {
						data.setFastPackets(data.getFastPackets() + 1);
						
						if (data.getFastPackets() > OriginConfiguration.PACKET_LIMITER_MAX) {
							// Setting -1 restarts the streak, so the next fast packet brings it to
							// 0 and does not kick again at once. The offending packet is
							// cancelled.
							data.setFastPackets(-1);
							event.setCancelled(true);
							// runTask runs the kick on the server's main thread on a later tick,
							// not inside this packet callback.
							new BukkitRunnable() {
								@Override
								public void run() {
									player.kickPlayer("Kicked for too many packets.");
								}
							}.runTask(Origin.getInstance());
							MessageUtility.message(PlayerUtility.getStaffList(), false, player.getName() + " kicked for too many packets.");
						}
					} else {
						data.setFastPackets(0);
					}
					data.setLastRecieved(System.currentTimeMillis());
				}
			}
		});
	}
	
	private HashMap<UUID, PacketData> playerPacketData = new HashMap<UUID, PacketData>();
	
	public void init() {
		
	}
	
	@Override
	public void unload() {
		
	}
	
	public PacketData getPlayerData(Player player) {
		return getPlayerData(player.getUniqueId());
	}
	
	/**
	 * Synchronized so that concurrent callers checking and inserting for the same UUID share a
	 * single PacketData.
	 */
	public synchronized PacketData getPlayerData(UUID uid) {
		if (playerPacketData.containsKey(uid)) {
			return playerPacketData.get(uid);
		} else {
			PacketData data = new PacketData(uid);
			playerPacketData.put(uid, data);
			return data;
		}
	}
	
	public static PacketHandler getInstance() {
		return instance;
	}
	
	/**
	 * Per-player limiter state. A lastRecieved of -1 means no packet has been seen yet, and
	 * fastPackets counts consecutive fast packets.
	 */
	public class PacketData {
		private UUID uid;

		public PacketData(UUID target) {
			uid = target;
		}

		private long lastRecieved = -1;
		private int fastPackets = 0;

		public long getLastRecieved() {
			return lastRecieved;
		}

		public void setLastRecieved(long lastRecieved) {
			this.lastRecieved = lastRecieved;
		}

		public int getFastPackets() {
			return fastPackets;
		}

		public void setFastPackets(int fastPackets) {
			this.fastPackets = fastPackets;
		}

		public UUID getUid() {
			return uid;
		}

	}
	
}
