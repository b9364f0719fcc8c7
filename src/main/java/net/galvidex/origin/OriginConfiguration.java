/*
 * Loads the plugin's settings from its configuration file into public static options and instance
 * fields. Construction hands PluginConfiguration a defaults callback, which adds an enabled
 * commands entry for each Command_ class found in the command package of the plugin file. It then
 * runs setupConfig, which reads the options, player-list states, donator groups, test profile
 * UUIDs, database settings, blocked commands and disabled commands. Init uses the database
 * settings to connect and the disabled list to decide which commands to register.
 */
package net.galvidex.origin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.galvidex.commons.util.ClassUtility;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PluginConfiguration;
import net.galvidex.origin.command.Command_list;
import net.galvidex.origin.command.Command_spawn;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class OriginConfiguration extends PluginConfiguration {
    public OriginConfiguration() {
        // The callback only writes entries that are missing, so a command already set to false
        // keeps that value. An exception while scanning is printed, and any commands not yet
        // reached get no default.
        super(Origin.getInstance(), "configuration", new PluginConfiguration.CustomDefaults() {
            @Override
            public void run(FileConfiguration config) {
                try {
                    // Scans the classes of the package that contains Command_spawn, inside the
                    // plugin's own file.
                    for (Class clazz : ClassUtility.getClasses(Origin.getInstance().getFile(), Command_spawn.class.getPackage().getName())) {
                        String decPath = clazz.getCanonicalName();
                        String commandStr = ClassUtility.findClassNameFromPath(decPath);
                        // Only names containing Command_ get an entry; other classes in the
                        // package are left out of the commands section.
                        if (commandStr.contains("Command_")) {
                            String path = "commands." + commandStr;
                            if (!config.contains(path)) {
                                config.set(path, true);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        this.setupConfig();
    }

    /**
     * These public static options are shared across the plugin and overwritten by each setupConfig
     * call; their initial values only hold until a configuration has been read.
     */
    public static int AFK_TIME = 10;
    public static int TELEPORT_TIME = 0;
    public static boolean INSTANT_TELEPORTING = false;
    public static boolean PACKET_LIMITER_ACTIVE = false;
    public static int PACKET_LIMITER_MAX = 1000;

    public static String DEFAULT_WORLD = "";

    public static String DEFAULT_COLOR = "";
    public static String OPPED_COLOR = "";

    public static int LIST_MAX_SHOWN = -1;
    public static boolean STAFF_SHOWN = false;
    public static boolean DONATORS_SHOWN = false;
    public static boolean REGULARS_SHOWN = false;

    private String databaseIP = "localhost";
    private int databasePort = 27017;
    /**
     * These keep their initial values when setupConfig stops at a database.ip of -1.
     */
    private String databaseName = "-1";
    private String databasePassword = "-1";
    private String databaseUserName = "-1";

    private List<String> donatorGroups = new ArrayList<>();
    private List<Command_list.ListState> listStates = new ArrayList<>();
    private List<String> blockedCommands = new ArrayList<>();
    /**
     * Holds the keys under commands whose value is boolean false; Init skips registering any
     * command whose derived class name appears here.
     */
    private List<String> disabledCommands = new ArrayList<>();

    private List<UUID> targetProfiles = new ArrayList<>();

    /**
     * Any key missing from the file gets whatever getInt, getBoolean or getString return for an
     * absent path, unless the configuration's defaults supply a value.
     */
    public void setupConfig() {
        FileConfiguration config = this.getConfig();

        TELEPORT_TIME = config.getInt("options.teleporttime");
        INSTANT_TELEPORTING = config.getBoolean("options.instantteleport");
        DEFAULT_WORLD = config.getString("options.defaultworld");
        AFK_TIME = config.getInt("options.afktime");
        PACKET_LIMITER_ACTIVE = config.getBoolean("options.packetlimiter.active");
        PACKET_LIMITER_MAX = config.getInt("options.packetlimiter.max");
        DEFAULT_COLOR = config.getString("options.defaulthook.default");
        OPPED_COLOR = config.getString("options.defaulthook.opped");

        LIST_MAX_SHOWN = config.getInt("options.playerlist.maxshown");

        // Each entry is upper-cased and matched to a ListState constant. For example, [staff,
        // regulars] yields STAFF and REGULARS and sets STAFF_SHOWN and REGULARS_SHOWN, while an
        // unknown name makes valueOf throw and is silently dropped. The three flags are only ever
        // set to true here.
        if (config.contains("options.playerlist.shown")) {
            List<String> shownRaw = config.getStringList("options.playerlist.shown");
            for (String raw : shownRaw) {
                try {
                    Command_list.ListState state = Command_list.ListState.valueOf(raw.toUpperCase());
                    if (state != null) {
                        this.listStates.add(state);
                    }
                } catch (Exception ex) {}
            }

            if (this.listStates.contains(Command_list.ListState.STAFF)) {
                STAFF_SHOWN = true;
            }
            if (this.listStates.contains(Command_list.ListState.DONATORS)) {
                DONATORS_SHOWN = true;
            }
            if (this.listStates.contains(Command_list.ListState.REGULARS)) {
                REGULARS_SHOWN = true;
            }
        }
        if (config.contains("options.donatorgroups")) {
            this.donatorGroups = config.getStringList("options.donatorgroups");
        }

        // Entries that are not valid UUID strings are skipped without a message.
        if (config.contains("testprofiles")) {
            for (String ids : config.getStringList("testprofiles")) {
                try {
                    this.targetProfiles.add(UUID.fromString(ids));
                } catch (Exception e) {}
            }
        }

        this.databaseIP = config.getString("database.ip");
        // This return leaves the port, credentials, blocked commands and disabled commands at
        // their initial values, which means an empty disabled list.
        if (this.databaseIP.equalsIgnoreCase("-1")) {
            MessageUtility.log(ChatColor.DARK_RED + "Please setup the database in the origin configuration.");
            Origin.getInstance().getPluginLoader().disablePlugin(Origin.getInstance());
            return;
        }
        this.databasePort = config.getInt("database.port");
        this.databaseName = config.getString("database.databaseName");
        this.databasePassword = config.getString("database.databasePassword");
        this.databaseUserName = config.getString("database.databaseUserName");

        this.blockedCommands = config.getStringList("blockedcommands");

        // getValues(true) walks nested keys as well. Only Boolean values count, so a quoted string
        // such as "false" is ignored and that command stays enabled.
        for (Map.Entry<String, Object> set : config.getConfigurationSection("commands").getValues(true).entrySet()) {
            if (set.getValue() instanceof Boolean) {
                if (!(boolean) set.getValue()) {
                    this.disabledCommands.add(set.getKey());
                }
            }
        }
    }

    public List<String> getDonatorGroups() {
        return donatorGroups;
    }

    public List<UUID> getTargetProfiles() {
        return targetProfiles;
    }

    public String getDatabaseIP() {
        return databaseIP;
    }

    public int getDatabasePort() {
        return databasePort;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabasePassword() {
        return databasePassword;
    }

    public String getDatabaseUserName() {
        return databaseUserName;
    }

    public List<String> getBlockedCommands() {
        return blockedCommands;
    }

    public List<String> getDisabledCommands() {
        return disabledCommands;
    }
}
