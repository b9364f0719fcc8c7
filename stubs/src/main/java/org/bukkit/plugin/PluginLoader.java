// Stand-in for the Bukkit API (1.7.10): loads plug-in jars, one class loader each (the JavaPluginLoader's job).
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {
    private final Server server;
    private final List<URLClassLoader> loaders = new CopyOnWriteArrayList<>();

    public PluginLoader(Server server) {
        this.server = server;
    }

    public Plugin loadPlugin(File jar, PluginDescriptionFile description) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, PluginLoader.class.getClassLoader());
        loaders.add(loader);
        Class<?> main = Class.forName(description.getMain(), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        File dataFolder = new File(jar.getParentFile(), description.getName());
        plugin.initialize(this, server, description, dataFolder, jar);
        return plugin;
    }

    public void disablePlugin(Plugin plugin) {
        server.getPluginManager().disablePlugin(plugin);
    }

    /** Closes every plug-in class loader (when the server stops). */
    public void close() {
        for (URLClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        loaders.clear();
    }
}
