/*
 * Builds and wires the plugin's runtime once Bukkit enables it. The constructor publishes a static
 * instance, then loads the configuration and language text, opens the MongoDB connection, picks a
 * permissions hook and creates the handlers. Only if the plugin is still enabled afterwards does
 * it register listeners and commands. The configuration object is also used by command
 * registration, which skips any command the configuration lists as disabled. Permission hooks go
 * through a name-keyed map: registerHook fills it, fetchHook picks one whose plugin is loaded, and
 * setupPermissionsHook activates it or falls back to the default hook; unload is the shutdown
 * counterpart for the handlers.
 */
package net.galvidex.origin;

import com.mongodb.DBAddress;
import com.mongodb.DBCollection;

import java.util.HashMap;

import net.galvidex.commons.util.ClassUtility;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.abstr.AbstractInit;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandRegistrar;
import net.galvidex.commons.util.database.MongoDB;
import net.galvidex.commons.util.hook.PermissionsHook;
import net.galvidex.commons.util.hook.PermissionsHookSetupException;
import net.galvidex.origin.command.Command_applykit;
import net.galvidex.origin.command.Command_automessage;
import net.galvidex.origin.command.Command_back;
import net.galvidex.origin.command.Command_broadcast;
import net.galvidex.origin.command.Command_clearchat;
import net.galvidex.origin.command.Command_clearinventory;
import net.galvidex.origin.command.Command_commandspy;
import net.galvidex.origin.command.Command_deletekit;
import net.galvidex.origin.command.Command_deletewarp;
import net.galvidex.origin.command.Command_feed;
import net.galvidex.origin.command.Command_fly;
import net.galvidex.origin.command.Command_gamemode;
import net.galvidex.origin.command.Command_give;
import net.galvidex.origin.command.Command_god;
import net.galvidex.origin.command.Command_hat;
import net.galvidex.origin.command.Command_head;
import net.galvidex.origin.command.Command_heal;
import net.galvidex.origin.command.Command_help;
import net.galvidex.origin.command.Command_ignore;
import net.galvidex.origin.command.Command_inventorysee;
import net.galvidex.origin.command.Command_kill;
import net.galvidex.origin.command.Command_kit;
import net.galvidex.origin.command.Command_list;
import net.galvidex.origin.command.Command_message;
import net.galvidex.origin.command.Command_more;
import net.galvidex.origin.command.Command_nameitem;
import net.galvidex.origin.command.Command_nickname;
import net.galvidex.origin.command.Command_origin;
import net.galvidex.origin.command.Command_ping;
import net.galvidex.origin.command.Command_playtime;
import net.galvidex.origin.command.Command_prof;
import net.galvidex.origin.command.Command_ptime;
import net.galvidex.origin.command.Command_realname;
import net.galvidex.origin.command.Command_repair;
import net.galvidex.origin.command.Command_repairall;
import net.galvidex.origin.command.Command_reply;
import net.galvidex.origin.command.Command_rules;
import net.galvidex.origin.command.Command_setkit;
import net.galvidex.origin.command.Command_setspawn;
import net.galvidex.origin.command.Command_setwarp;
import net.galvidex.origin.command.Command_spawn;
import net.galvidex.origin.command.Command_spawnmob;
import net.galvidex.origin.command.Command_speed;
import net.galvidex.origin.command.Command_teleport;
import net.galvidex.origin.command.Command_teleporthere;
import net.galvidex.origin.command.Command_teleportposition;
import net.galvidex.origin.command.Command_throwblock;
import net.galvidex.origin.command.Command_time;
import net.galvidex.origin.command.Command_togglepm;
import net.galvidex.origin.command.Command_top;
import net.galvidex.origin.command.Command_warp;
import net.galvidex.origin.command.Command_weather;
import net.galvidex.origin.command.Command_world;
import net.galvidex.origin.handler.AutoMessageHandler;
import net.galvidex.origin.handler.ConversationHandler;
import net.galvidex.origin.handler.KitHandler;
import net.galvidex.origin.handler.PacketHandler;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.handler.WarpHandler;
import net.galvidex.origin.listener.Listener_commandlistener;
import net.galvidex.origin.listener.Listener_hooklistener;
import net.galvidex.origin.listener.Listener_playerlistener;
import net.galvidex.origin.util.hooks.Hook_default;
import net.galvidex.origin.util.hooks.Hook_groupmanager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Init extends AbstractInit {
    /**
     * Shared instance returned by getInstance(); assigned in the constructor and replaced if
     * another Init is ever built.
     */
    private static Init instance;
    /**
     * Stays null when the connection attempt in initInstances fails, so getMongoDatabase and
     * getMongoCollection only give a usable result after a successful connect.
     */
    private MongoDB mongoDatabase;

    public Init(Plugin parent) {
        super(parent);

        // Assigned before initInstances runs, so getInstance() already returns this object while
        // the configuration, hooks and handlers are being built.
        instance = this;

        // Has to come before registration, because registerCommand reads the configuration created
        // here, and a database failure inside disables the plugin, which the check below detects.
        initInstances();
        // A failed setup has disabled the plugin, and a disabled plugin may register nothing.
        if (!Origin.getInstance().isEnabled()) {
            return;
        }
        registerEvents();
        registerCommands();
    }

    /**
     * Candidate hooks keyed by lower-cased plugin name. Instance initializers like this run after
     * super(parent) returns but before the constructor body, so the map already exists when
     * initInstances calls registerHook.
     */
    private HashMap<String, PermissionsHook> permissionHooks = new HashMap<String, PermissionsHook>();
    /**
     * Stays null if initInstances returns early on a database failure, since the hook is only
     * chosen after a successful connection.
     */
    private PermissionsHook permissionsHook = null;
    private OriginConfiguration configuration;
    private OriginLanguageFile languageFile;

    /**
     * The configuration is created first because the database address, name and credentials come
     * from it; the hooks and handlers come after the connection, and a connection failure returns
     * before either is created.
     */
    public void initInstances() {
        // Config instances
        configuration = new OriginConfiguration();
        // The language file is always loaded for en_us; no setting here selects another.
        languageFile = new OriginLanguageFile("en_us");

        // Database instances
        try {
            // The database name is passed twice: once inside the DBAddress with host and port, and
            // again next to the user name and the password as a character array.
            mongoDatabase = new MongoDB(
                    new DBAddress(configuration.getDatabaseIP(), configuration.getDatabasePort(), configuration.getDatabaseName()),
                    configuration.getDatabaseUserName(),
                    configuration.getDatabaseName(),
                    configuration.getDatabasePassword().toCharArray()
            );
        } catch (Exception ex) {
            // Any exception from building the connection lands here, including a null password
            // from the configuration, because toCharArray is called inside the try.
            MessageUtility.log(ChatColor.DARK_RED + "Unable to connect to database.");
            ex.printStackTrace();

            // Disabling the plugin here is what makes the constructor's isEnabled check stop
            // before any listener or command is registered.
            Origin.getInstance().getPluginLoader().disablePlugin(Origin.getInstance());
            return;
        }

        MessageUtility.log(ChatColor.GOLD + "Connected to Origin database.");

        // Permission hook setup
        registerHook(new Hook_groupmanager());
        // Only Hook_groupmanager is registered, so fetchHook returns it when its plugin is loaded
        // and null otherwise, and setupPermissionsHook turns null into Hook_default.
        setupPermissionsHook(fetchHook());

        // Handlers
        initHandler(new ProfileHandler(), true);
        initHandler(new ConversationHandler(), false);
        initHandler(new WarpHandler(), true);
        initHandler(new KitHandler(), true);
        initHandler(new AutoMessageHandler(), false);
        initHandler(new PacketHandler(), false);
    }

    public void registerEvents() {
        // All three listeners are passed in one call; the permissions hook is registered as a
        // listener separately, in setupPermissionsHook.
        registerListener(
                new Listener_playerlistener(),
                new Listener_commandlistener(),
                new Listener_hooklistener()
        );
    }

    /**
     * Each name goes through registerCommand below, so an entry whose class the configuration
     * marks disabled is skipped without a message; for example, setting the commands key written
     * for Command_fly to false leaves fly unregistered.
     */
    public void registerCommands() {
        registerCommand("origin", new Command_origin());
        registerCommand("help", new Command_help());
        registerCommand("list", new Command_list());
        registerCommand("rules", new Command_rules());
        registerCommand("clearchat", new Command_clearchat());
        registerCommand("clearinventory", new Command_clearinventory());
        registerCommand("god", new Command_god());
        registerCommand("hat", new Command_hat());
        registerCommand("head", new Command_head());
        registerCommand("top", new Command_top());
        registerCommand("feed", new Command_feed());
        registerCommand("heal", new Command_heal());
        registerCommand("spawnmob", new Command_spawnmob());
        registerCommand("inventorysee", new Command_inventorysee());
        registerCommand("more", new Command_more());
        registerCommand("nameitem", new Command_nameitem());
        registerCommand("back", new Command_back());
        registerCommand("commandspy", new Command_commandspy());
        registerCommand("throwblock", new Command_throwblock());
        registerCommand("repair", new Command_repair());
        registerCommand("repairall", new Command_repairall());
        registerCommand("nickname", new Command_nickname());
        registerCommand("realname", new Command_realname());
        registerCommand("automessage", new Command_automessage());
        registerCommand("broadcast", new Command_broadcast());
        registerCommand("teleportposition", new Command_teleportposition());
        registerCommand("teleport", new Command_teleport());
        registerCommand("teleporthere", new Command_teleporthere());
        registerCommand("message", new Command_message());
        registerCommand("reply", new Command_reply());
        registerCommand("togglepm", new Command_togglepm());
        registerCommand("ignore", new Command_ignore());
        registerCommand("playtime", new Command_playtime());
        registerCommand("ptime", new Command_ptime());
        registerCommand("fly", new Command_fly());
        registerCommand("gamemode", new Command_gamemode());
        registerCommand("speed", new Command_speed());
        registerCommand("weather", new Command_weather());
        registerCommand("time", new Command_time());
        registerCommand("warp", new Command_warp());
        registerCommand("setwarp", new Command_setwarp());
        registerCommand("deletewarp", new Command_deletewarp());
        registerCommand("spawn", new Command_spawn());
        registerCommand("setspawn", new Command_setspawn());
        registerCommand("world", new Command_world());
        registerCommand("give", new Command_give());
        registerCommand("kill", new Command_kill());
        registerCommand("kit", new Command_kit());
        registerCommand("setkit", new Command_setkit());
        registerCommand("deletekit", new Command_deletekit());
        registerCommand("applykit", new Command_applykit());
        registerCommand("prof", new Command_prof());
        registerCommand("ping", new Command_ping());
    }

    /**
     * Called from Origin.onDisable. Each handler's exception is caught and printed so that one
     * failing unload does not stop the remaining handlers.
     */
    public void unload() {
        for (Handler handler : getHandlerList()) {
            try {
                handler.unload();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public PermissionsHook getPermissionsHook() {
        return this.permissionsHook;
    }

    /**
     * The field is assigned before setup is tried, so after a PermissionsHookSetupException the
     * failed hook stays stored and no fallback is tried. A null argument recurses once with
     * Hook_default, which then replaces the null.
     */
    public void setupPermissionsHook(PermissionsHook permissionsHook) {
        this.permissionsHook = permissionsHook;
        if (permissionsHook != null) {
            try {
                permissionsHook.setup();
                // The hook is registered as a Bukkit listener only after its setup has succeeded.
                Bukkit.getServer().getPluginManager().registerEvents(permissionsHook, Origin.getInstance());
            } catch (PermissionsHookSetupException ex) {
                // Couldn't setup
                MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, "Hook unable to be setup: " + ex.getMessage());
            }
        } else {
            // Setting up default
            this.setupPermissionsHook(new Hook_default());
        }
    }

    /**
     * Stores the hook under its lower-cased plugin name, and skips it when its unmodified plugin
     * name is already a key.
     */
    public void registerHook(PermissionsHook hook) {
        if (!this.permissionHooks.containsKey(hook.getPluginName())) {
            this.permissionHooks.put(hook.getPluginName().toLowerCase(), hook);
        }
    }

    /**
     * Iterates a HashMap, whose order is unspecified, so when several registered hooks have their
     * plugins loaded the one returned is not predictable. Returns null when none of their plugins
     * is loaded.
     */
    public PermissionsHook fetchHook() {
        PluginManager manager = Bukkit.getPluginManager();

        for (PermissionsHook hook : this.permissionHooks.values()) {
            if (manager.getPlugin(hook.getPluginName()) != null) {
                return hook;
            }
        }
        return null;
    }

    public void registerCommand(String name, BaseCommand command) {
        CommandRegistrar registrar = this.getCommandRegistrar();
        try {
            // Compares the name derived from the class path with the disabled list;
            // OriginConfiguration uses the same ClassUtility derivation for its commands keys. An
            // exception here or inside the registrar is printed, and only this command is skipped.
            if (!this.getConfiguration().getDisabledCommands().contains(ClassUtility.findClassNameFromPath(command.getClass().getCanonicalName()))) {
                registrar.registerCommand(name, command);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the collection up through the MongoDB wrapper on every call; it needs a successful
     * connection from initInstances.
     */
    public DBCollection getMongoCollection(String collectionName) {
        return this.getMongoDatabase().getDatabase().getCollection(collectionName);
    }

    public MongoDB getMongoDatabase() {
        return mongoDatabase;
    }

    public OriginConfiguration getConfiguration() {
        return configuration;
    }

    public OriginLanguageFile getLanguageFile() {
        return languageFile;
    }

    /**
     * Null until the first Init has been constructed.
     */
    public static Init getInstance() {
        return instance;
    }
}
