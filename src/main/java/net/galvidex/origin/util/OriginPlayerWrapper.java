/*
 * Keeps one player's profile for the plugin. Some fields are loaded from and saved to a MongoDB
 * document matched on the player's UUID string in its "uid" field. Other state, such as AFK, god
 * mode, last move, the permissions group and a pending teleport, is never written. loadData copies
 * whichever stored keys exist over the field defaults, createObject builds the whole document from
 * the fields, and saveData replaces or inserts it. Setters of stored fields call queueAction(SAVE)
 * so the inherited pooling writes the change later. Both teleport paths share one teleporter
 * field, so a new request cancels the one still pending.
 */
package net.galvidex.origin.util;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.galvidex.commons.util.FakeLocation;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.PluginUtility;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.commons.util.wrapper.DataPlayerWrapper;
import net.galvidex.commons.util.wrapper.MongoDataObjectException;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.event.PlayerAFKEvent;
import net.galvidex.origin.util.event.PlayerGroupSwitchEvent;
import net.galvidex.origin.util.object.KitObject;
import net.galvidex.origin.util.object.TeleportTarget;
import net.galvidex.origin.util.runnable.Teleporter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class OriginPlayerWrapper extends DataPlayerWrapper {

    public OriginPlayerWrapper(Player player) {
        super(player, Origin.getInstance(), "originprofiles", "originprofiles", "Origin Profile");
    }

    public OriginPlayerWrapper(UUID uid) {
        super(uid, Origin.getInstance(), "originprofiles", "originprofiles", "Origin Profile");
    }

    private int playtime = 0;
    private int joins = 0;
    /**
     * -1 means the player follows server time; any other value is a fixed client time, as applied
     * by setPlayerTime and updateTime.
     */
    private long playerTime = -1;
    /**
     * Maps a kit name to the epoch millisecond when its cooldown ends; entries at or past that
     * time count as expired.
     */
    private HashMap<String, Long> kitCooldowns = new HashMap<String, Long>();
    private List<UUID> ignored = new ArrayList<UUID>();
    private FakeLocation lastLocation;
    private String nickname = "";
    private PermissionsGroup permissionsGroup;
    private boolean busy = false;
    private boolean afk;
    private long lastMove = -1;
    private Teleporter teleporter;
    private boolean commandSpy = false;
    private boolean godMode = false;

    /**
     * Throws instead of reloading, so a profile is loaded at most once per wrapper.
     */
    public boolean loadData() throws MongoDataObjectException {
        if (getID() == null) {
            throw new MongoDataObjectException(PoolAction.LOAD, "ID is null");
        }
        if (this.isLoaded()) {
            throw new MongoDataObjectException(PoolAction.LOAD, "profile already loaded");
        }
        DBCollection origin = Init.getInstance().getMongoCollection(getCollectionName());
        BasicDBObject fetched = this.fetchCurrentObject(origin);
        if (fetched != null) {
            try {
                // Each key is optional, so a field whose key is absent keeps its initial default;
                // any cast or parse failure below aborts the load and is rethrown as a LOAD
                // exception without marking the profile loaded.
                if (fetched.containsKey("playtime")) {
                    this.playtime = fetched.getInt("playtime");
                }
                if (fetched.containsKey("playertime")) {
                    this.playerTime = fetched.getLong("playertime");
                }
                if (fetched.containsKey("lastlocation")) {
                    this.lastLocation = new FakeLocation(fetched.getString("lastlocation"));
                }
                if (fetched.containsKey("nickname")) {
                    this.nickname = fetched.getString("nickname");
                }
                if (fetched.containsKey("commandspy")) {
                    this.commandSpy = fetched.getBoolean("commandspy");
                }
                if (fetched.containsKey("busy")) {
                    this.busy = fetched.getBoolean("busy");
                }
                if (fetched.containsKey("joins")) {
                    this.joins = fetched.getInt("joins");
                }
                if (fetched.containsKey("ignored")) {
                    // Stored as a list of UUID strings; an "_id" entry is skipped and a repeated
                    // UUID is added only once.
                    BasicDBList list = (BasicDBList)fetched.get("ignored");
                    for (Object oj : list) {
                        String key = (String)oj;
                        if (key.equalsIgnoreCase("_id")) {
                            continue;
                        }
                        UUID tempID = UUID.fromString(key);
                        if (!this.ignored.contains(tempID)) {
                            this.ignored.add(tempID);
                        }
                    }
                }
                if (fetched.containsKey("kitcooldowns")) {
                    BasicDBObject cooldowns = (BasicDBObject)fetched.get("kitcooldowns");
                    for (String key : cooldowns.keySet()) {
                        if (key.equalsIgnoreCase("_id")) {
                            continue;
                        }
                        // Keys are kept as applyKitCooldown stored them: the kit's name.
                        this.kitCooldowns.put(key, cooldowns.getLong(key));
                    }
                }
                this.setLoaded(true);
                this.setLoadedObject(fetched);
                return true;
            }
            catch (Exception ex) {
                throw new MongoDataObjectException(PoolAction.LOAD, ex.getMessage());
            }
        }
        else {
            // No stored profile yet: queuing a save makes createObject's defaults get inserted as
            // a new document.
            this.queueAction(PoolAction.SAVE);
            this.setLoaded(true);
            return true;
        }
    }

    /**
     * Returns false without writing when there is no ID or the profile is not loaded yet, queuing
     * a load in the second case; this keeps an unloaded wrapper's defaults from overwriting the
     * stored document.
     */
    public boolean saveData() {
        if (this.getID() == null) {
            return false;
        }
        if (!this.isLoaded()) {
            this.queueAction(PoolAction.LOAD);
            return false;
        }
        try {
            DBCollection origin = Init.getInstance().getMongoCollection(this.getCollectionName());
            BasicDBObject fetched = this.fetchCurrentObject(origin);
            if (fetched != null) {
                // The update document has no $ operators, so MongoDB replaces the matched document
                // with the current fields; keys createObject leaves out, such as an empty
                // nickname, disappear from storage.
                origin.findAndModify(fetched, this.createObject());
            }
            else {
                origin.insert(this.createObject());
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean clearData() {
        return false;
    }

    public BasicDBObject createObject() {
        // Requires a non-null ID because "uid" holds its string form; saveData checks this before
        // calling.
        BasicDBObject object = new BasicDBObject("uid", this.getID().toString());
        object.put("playtime", this.playtime);
        object.put("playertime", this.playerTime);
        object.put("commandspy", this.commandSpy);
        object.put("busy", this.busy);
        object.put("joins", this.joins);
        if (this.lastLocation != null) {
            object.put("lastlocation", this.lastLocation.serialize());
        }
        if (this.nickname != null && !this.nickname.isEmpty()) {
            object.put("nickname", this.nickname);
        }
        if (!this.kitCooldowns.isEmpty()) {
            BasicDBObject kc = new BasicDBObject();
            for (Map.Entry<String, Long> entry : this.kitCooldowns.entrySet()) {
                String kitName = entry.getKey();
                long expiry = entry.getValue();
                // only cooldowns that are still running need to be stored
                if (expiry > System.currentTimeMillis()) {
                    kc.put(kitName, expiry);
                }
            }
            // Example: with now at 5000, a cooldown ending at 4000 is dropped and one ending at
            // 9000 is kept; if every entry has expired an empty kitcooldowns object is still
            // written, since only the map's emptiness is checked.
            object.put("kitcooldowns", kc);
        }
        if (!this.ignored.isEmpty()) {
            BasicDBList ign = new BasicDBList();
            for (UUID uid : this.ignored) {
                ign.add(uid.toString());
            }
            object.put("ignored", ign);
        }
        return object;
    }

    public BasicDBObject fetchCurrentObject(DBCollection collection) {
        // Returns the first document whose uid matches, or null when none does.
        DBCursor cursor = collection.find(new BasicDBObject("uid", this.getID().toString()));
        if (cursor.hasNext()) {
            return (BasicDBObject)cursor.next();
        }
        return null;
    }
    
    /**
     * The pending teleporter is cancelled even when the player is offline; an online player who
     * passes PlayerUtility.isInstantTeleport moves at once, otherwise a teleporter wrapping this
     * location runs after its getTime() delay in server ticks.
     */
    public void doTeleportWithCheck(Location location, long time) {
        final Player target = this.getPlayer();
        if (this.teleporter != null) {
            this.teleporter.cancel();
        }
        if (target != null) {
            if (PlayerUtility.isInstantTeleport(target)) {
                target.teleport(location);
            } else {
                this.teleporter = new Teleporter(this, time, Teleporter.TeleportType.LOCATION_TARGET, new TeleportTarget(location)) {
                    @Override
                    public void doIt() {
                        target.teleport(location);
                    }
                };
                Bukkit.getScheduler().scheduleSyncDelayedTask(Origin.getInstance(), this.teleporter, this.teleporter.getTime());
            }
        }
    }

    public void doTeleportWithCheck(Teleporter teleporter) {
        final Player target = this.getPlayer();
        if (this.teleporter != null) {
            this.teleporter.cancel();
        }
        if (target != null) {
            if (PlayerUtility.isInstantTeleport(target)) {
                teleporter.doIt();
            } else {
                this.teleporter = teleporter;
                // Unlike the Location overload, this one can send a warm-up message and schedules
                // through the teleporter's own runTaskLater.
                if (!teleporter.getWarmup().isEmpty()) {
                    MessageUtility.message(teleporter.getWrapper().getPlayer(), false, teleporter.getWarmup());
                }
                teleporter.runTaskLater(Origin.getInstance(), teleporter.getTime());
            }
        }
    }

    /**
     * Schedules directly, without cancelling a pending teleporter or checking for instant
     * teleport.
     */
    public void createTeleporter(Teleporter teleporter) {
        this.teleporter = teleporter;
        Bukkit.getScheduler().scheduleSyncDelayedTask(Origin.getInstance(), teleporter, teleporter.getTime());
    }

    public Teleporter getTeleporter() {
        return this.teleporter;
    }

    public void setTeleporter(Teleporter teleporter) {
        this.teleporter = teleporter;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        this.queueAction(PoolAction.SAVE);
    }

    public int getJoins() {
        return this.joins;
    }

    public void setJoins(int joins) {
        this.joins = joins;
        this.queueAction(PoolAction.SAVE);
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        this.queueAction(PoolAction.SAVE);
    }

    public FakeLocation getLastLocation() {
        return this.lastLocation;
    }

    public void setLastLocation(FakeLocation lastLocation) {
        this.lastLocation = lastLocation;
        this.queueAction(PoolAction.SAVE);
    }

    public boolean isCommandSpy() {
        return this.commandSpy;
    }

    public void setCommandSpy(boolean commandSpy) {
        this.commandSpy = commandSpy;
        this.queueAction(PoolAction.SAVE);
    }

    public boolean isGodMode() {
        return this.godMode;
    }

    public void setGodMode(boolean godMode) {
        // God mode is session-only: it is not queued for saving and createObject never writes it.
        this.godMode = godMode;
    }

    public int getPlaytime() {
        return this.playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
        this.queueAction(PoolAction.SAVE);
    }

    public boolean isAFK() {
        return this.afk;
    }

    /**
     * Fires PlayerAFKEvent only when the value changes, and before the field is updated, so a
     * listener calling isAFK still sees the old state; setting the same value twice fires nothing.
     */
    public void setAfk(boolean afk) {
        if (!this.afk && afk) {
            PluginUtility.callEvent(new PlayerAFKEvent(this.getPlayer(), afk));
        } else if (this.afk && !afk) {
            PluginUtility.callEvent(new PlayerAFKEvent(this.getPlayer(), afk));
        }
        this.afk = afk;
    }

    /**
     * Returns the live list; changes made through it are not queued for saving by themselves.
     */
    public List<UUID> getIgnored() {
        return this.ignored;
    }
    
    public long getLastMove() {
        return this.lastMove;
    }

    public void setLastMove(long lastMove) {
        this.lastMove = lastMove;
    }

    public PermissionsGroup getPermissionsGroup() {
        return this.permissionsGroup;
    }

    public void setPermissionsGroup(PermissionsGroup permissionsGroup) {
        Player player = this.getPlayer();
        // Reference comparison: assigning the same group object again neither refreshes names nor
        // fires PlayerGroupSwitchEvent, and an offline player gets only the field change; the
        // field is set before updateName because that method reads it back.
        boolean updateTag = this.permissionsGroup != permissionsGroup;
        PermissionsGroup oldGroup = this.permissionsGroup;
        this.permissionsGroup = permissionsGroup;
        if (updateTag && player != null) {
            this.updateName(player);
            PluginUtility.callEvent(new PlayerGroupSwitchEvent(player, oldGroup, permissionsGroup));
        }
    }
    
    /**
     * Does nothing without a group; the display name is the group prefix plus the nickname, or the
     * account name when the nickname is empty, with & colour codes translated and a reset
     * appended.
     */
    public void updateName(Player player) {
        PermissionsGroup group = this.getPermissionsGroup();
        if (group == null) {
            return;
        }
        if (this.nickname.length() > 0) {
            player.setDisplayName(ChatColor.translateAlternateColorCodes('&', group.getPrefix() + this.nickname) + ChatColor.RESET);
        } else {
            player.setDisplayName(ChatColor.translateAlternateColorCodes('&', group.getPrefix() + player.getName() + ChatColor.RESET));
        }
        String color = group.getColorStr();
        String raw = color + player.getName();
        // The tab-list name is capped at 16 characters counted before & codes are translated, so
        // the colour code uses part of the limit: "&c" plus a 15-character name is 17 and loses
        // the name's last character.
        if (raw.length() >= 16) {
            raw = raw.substring(0, 16);
        }
        player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', raw));
    }

    public long getPlayerTime() {
        return this.playerTime;
    }

    /**
     * -1 resets the player to server time; any other value fixes an absolute time because relative
     * is false. It applies at once when the player is online and is queued for saving either way.
     */
    public void setPlayerTime(long playerTime) {
        this.playerTime = playerTime;
        Player target = this.getPlayer();
        if (target != null) {
            if (playerTime == -1) {
                target.resetPlayerTime();
            }
            else {
                target.setPlayerTime(playerTime, false);
            }
        }
        this.queueAction(PoolAction.SAVE);
    }
    
    /**
     * Reapplies the stored time to the given player without queuing a save.
     */
    public void updateTime(Player player) {
        if (this.playerTime == -1) {
            player.resetPlayerTime();
        }
        else {
            player.setPlayerTime(this.playerTime, false);
        }
    }

    public void applyKitCooldown(KitObject object) {
        // Expiry is now plus the kit's cooldown in milliseconds; a 60000 cooldown applied at
        // 1000000 ends at 1060000.
        this.kitCooldowns.put(object.getKitName(), System.currentTimeMillis() + object.getCooldown());
        this.queueAction(PoolAction.SAVE);
    }

    public boolean canApplyKit(String kitName) {
        // A kit with no entry is always allowed; otherwise it is allowed once its expiry is at or
        // before now, looked up by exact, case-sensitive name.
        return this.kitCooldowns.containsKey(kitName) ? (this.kitCooldowns.get(kitName) <= System.currentTimeMillis()) : true;
    }
    
    /**
     * Returns the live map, so direct edits skip the save queue.
     */
    public HashMap<String, Long> getKitCooldowns() {
        return this.kitCooldowns;
    }
}
