// Stand-in for the Bukkit API (1.7.10): loads plug-in jars, one class loader each that also finds the other plug-ins' classes (the JavaPluginLoader's job).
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
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();

    public PluginLoader(Server server) {
        this.server = server;
    }

    public Plugin loadPlugin(File jar, PluginDescriptionFile description) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(jar.toURI().toURL());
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

    /** A class not in the server or this jar is looked up in the other plug-ins' jars, as Bukkit does. */
    private class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL jar) {
            super(new URL[] {jar}, PluginLoader.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException ex) {
                for (PluginClassLoader other : loaders) {
                    if (other != this) {
                        try {
                            return other.findOwnClass(name);
                        } catch (ClassNotFoundException notThere) {
                            // try the next plug-in
                        }
                    }
                }
                throw ex;
            }
        }

        /** Only this jar, so two loaders never ask each other in a circle. */
        Class<?> findOwnClass(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> found = findLoadedClass(name);
                return found != null ? found : super.findClass(name);
            }
        }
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
