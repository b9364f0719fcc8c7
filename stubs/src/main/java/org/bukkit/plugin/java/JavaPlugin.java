// Stand-in for the Bukkit API (1.7.10): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private PluginLoader loader;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private Logger logger;
    private volatile boolean enabled;

    public JavaPlugin() {
    }

    /** Called by the loader right after the no-argument construction. */
    public final void initialize(PluginLoader loader, Server server, PluginDescriptionFile description, File dataFolder, File file) {
        this.loader = loader;
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.logger = ((CraftServer) server).logger("[" + description.getName() + "] ");
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public File getFile() {
        return file;
    }

    /** Reads the entry from this plug-in's own jar, opened afresh each time. */
    @Override
    public InputStream getResource(String filename) {
        // A null name throws NullPointerException here; Bukkit throws IllegalArgumentException for
        // it.
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry(filename);
            if (entry == null) {
                return null;
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return new ByteArrayInputStream(in.readAllBytes());
            }
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public PluginLoader getPluginLoader() {
        return loader;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /** Sets the state first, then calls onEnable or onDisable, as Bukkit does. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
