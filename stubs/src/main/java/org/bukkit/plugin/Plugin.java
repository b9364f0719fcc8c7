// Stand-in for the Bukkit API (1.7.10): a plug-in as the server sees it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    File getDataFolder();

    File getFile();

    InputStream getResource(String filename);

    Server getServer();

    PluginLoader getPluginLoader();

    Logger getLogger();

    boolean isEnabled();

    PluginDescriptionFile getDescription();

    void onLoad();

    void onEnable();

    void onDisable();
}
