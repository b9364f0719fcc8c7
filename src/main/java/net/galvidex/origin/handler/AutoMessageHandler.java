/*
 * Loads the automatic broadcast messages and their interval in seconds from messages.yml in the
 * plugin data folder, then schedules an AutoMessageRunnable as an asynchronous repeating task. A
 * missing file is filled from the bundled messages.yml resource and written out. An existing file
 * replaces the default list and interval only with the keys it holds. The list and interval are
 * written back on unload, and setTimeBetween reschedules the task with the new period.
 */
package net.galvidex.origin.handler;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.Handler;
import net.galvidex.origin.Init;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.runnable.AutoMessageRunnable;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class AutoMessageHandler extends Handler {
    private static AutoMessageHandler instance;

    private AutoMessageRunnable runnable;

    public AutoMessageHandler() {
        prefix = Init.getInstance().getLanguageFile().AUTOMESSAGE_PREFIX;
        instance = this;
    }

    private int time_between = 60;
    private File messagesFile;
    private FileConfiguration messagesConfig;
    private List<String> messages = new ArrayList<String>();
    private String prefix;

    public void init() {
        try {
            messagesFile = new File(Origin.getInstance().getDataFolder(), "messages.yml");
            // Loading a file that does not exist yields an empty configuration, so the existence
            // check after it decides whether defaults are needed.
            messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);

            if (!messagesFile.exists()) {
                Reader defConfigStream = new InputStreamReader(Origin.getInstance().getResource("messages.yml"));

                if (defConfigStream != null) {
                    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                    defConfigStream.close();
                    // With copyDefaults on, values from the bundled defaults are included when the
                    // configuration is saved.
                    messagesConfig.options().copyDefaults(true);
                    messagesConfig.setDefaults(defConfig);
                    // The bundled messages and interval are taken in before the save writes them.
                    messages = messagesConfig.getStringList("messages");
                    time_between = messagesConfig.getInt("time_between_messages");
                    saveMessages();
                }
            } else {
                if (messagesConfig.contains("messages")) {
                    messages = messagesConfig.getStringList("messages");
                }
            }

            if (messagesConfig.contains("time_between_messages")) {
                time_between = messagesConfig.getInt("time_between_messages");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        runnable = new AutoMessageRunnable(0);
        // The first run comes after 10 ticks, then one every time_between * 20 ticks, so 60
        // seconds gives a period of 1200.
        runnable.setID(Bukkit.getScheduler().scheduleAsyncRepeatingTask(Origin.getInstance(), runnable, 10L, (time_between * 20)));
    }

    @Override
    public void unload() {
        try {
            saveMessages();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveMessages() throws Exception {
        messagesConfig.set("time_between_messages", time_between);
        messagesConfig.set("messages", messages);
        messagesConfig.save(messagesFile);
    }

    public AutoMessageRunnable getRunnable() {
        return runnable;
    }

    public void setRunnable(AutoMessageRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Returns the live list, so changes made through it are what saveMessages writes.
     */
    public List<String> getMessages() {
        return messages;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getTimeBetween() {
        return time_between;
    }

    /**
     * Needs init to have run, since the current task ID is cancelled and the new one is stored in
     * the same runnable. For example, 30 gives a 600 tick period, with the first run after 10
     * ticks.
     */
    public void setTimeBetween(int time_between) {
        this.time_between = time_between;

        Bukkit.getScheduler().cancelTask(runnable.getID());
        runnable.setID(Bukkit.getScheduler().scheduleAsyncRepeatingTask(Origin.getInstance(), runnable, 10L, (time_between * 20)));
    }

    public static AutoMessageHandler getInstance() {
        return instance;
    }
}
