// Stand-in for the author's Galvidex Commons library: a player's data object, loaded as soon as it is made.
package net.galvidex.commons.util.wrapper;

import java.util.UUID;

import net.galvidex.commons.util.mongo.MongoDataObject;
import net.galvidex.commons.util.mongo.pooling.PoolAction;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class DataPlayerWrapper extends MongoDataObject {
    private final UUID id;
    private final String collectionName;

    public DataPlayerWrapper(Player player, Plugin plugin, String collectionName, String secondCollectionName, String displayName) {
        this(player.getUniqueId(), plugin, collectionName, secondCollectionName, displayName);
    }

    /** Queues a LOAD at once. secondCollectionName is not used by the pool. */
    public DataPlayerWrapper(UUID id, Plugin plugin, String collectionName, String secondCollectionName, String displayName) {
        super(plugin, displayName + " of " + id);
        this.id = id;
        this.collectionName = collectionName;
        queueAction(PoolAction.LOAD);
    }

    public UUID getID() {
        return id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    /** The online player, or null. */
    public Player getPlayer() {
        return Bukkit.getPlayer(id);
    }

    public OfflinePlayer getOfflinePlayer() {
        return Bukkit.getOfflinePlayer(id);
    }
}
