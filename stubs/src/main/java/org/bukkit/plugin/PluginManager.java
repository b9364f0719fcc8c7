// Stand-in for the Bukkit API (1.7.10): the plug-in manager (load order, enable/disable, event registration and dispatch).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final PluginLoader loader;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
        this.loader = new PluginLoader(server);
    }

    public PluginLoader getLoader() {
        return loader;
    }

    /** Loads every jar of the folder, depend/softdepend first, and calls onLoad. */
    public void loadPlugins(File folder) {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        Map<String, File> files = new LinkedHashMap<>();
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
        for (File jar : jars) {
            try (JarFile file = new JarFile(jar)) {
                JarEntry entry = file.getJarEntry("plugin.yml");
                if (entry == null) {
                    throw new IllegalArgumentException("jar does not contain plugin.yml");
                }
                try (InputStream in = file.getInputStream(entry)) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    // A later jar with the same name replaces the earlier one without a word;
                    // Bukkit logs the clash.
                    files.put(description.getName(), jar);
                    descriptions.put(description.getName(), description);
                }
            } catch (Exception ex) {
                log("Could not load '" + jar.getPath() + "': " + ex.getMessage());
            }
        }
        List<String> loaded = new ArrayList<>();
        while (!descriptions.isEmpty()) {
            PluginDescriptionFile next = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (PluginDescriptionFile description : descriptions.values()) {
                    boolean ready = loaded.containsAll(description.getDepend());
                    if (pass == 0) {
                        for (String soft : description.getSoftDepend()) {
                            ready &= !descriptions.containsKey(soft) || soft.equals(description.getName());
                        }
                    }
                    if (ready) {
                        next = description;
                        break;
                    }
                }
            }
            if (next == null) {
                for (PluginDescriptionFile description : descriptions.values()) {
                    log("Could not load '" + files.get(description.getName()).getPath() + "': unknown or circular dependency "
                            + description.getDepend());
                }
                return;
            }
            descriptions.remove(next.getName());
            File jar = files.get(next.getName());
            try {
                Plugin plugin = loader.loadPlugin(jar, next);
                log("Loading " + next.getFullName());
                // onLoad runs as each jar loads, and an exception drops the plug-in; CraftBukkit
                // calls onLoad after all jars are loaded and keeps a plug-in whose onLoad throws.
                plugin.onLoad();
                plugins.add(plugin);
                loaded.add(next.getName());
            } catch (Throwable ex) {
                log("Could not load '" + jar.getPath() + "': " + ex);
                ex.printStackTrace();
            }
        }
    }

    public void enablePlugins() {
        for (Plugin plugin : plugins) {
            enablePlugin(plugin);
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        log("Enabling " + plugin.getDescription().getFullName());
        // No PluginEnableEvent is called, unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            log("Error occurred while enabling " + plugin.getName());
            ex.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /** Calls onDisable once, then drops the plug-in's tasks, listeners and packet listeners. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        log("Disabling " + plugin.getDescription().getFullName());
        // No PluginDisableEvent is called before onDisable, unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            log("Error occurred while disabling " + plugin.getName());
            ex.printStackTrace();
        }
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
        try {
            ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /** Disables every plug-in, the last loaded first. */
    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        java.util.Collections.reverse(reversed);
        for (Plugin plugin : reversed) {
            disablePlugin(plugin);
        }
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            // Ignores case; Bukkit's lookup by name is case-sensitive.
            if (plugin.getName().equalsIgnoreCase(name)) {
                return plugin;
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        // Only public methods are scanned; Bukkit also registers non-public handler methods
        // declared in the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                log(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method + "\"");
                continue;
            }
            method.setAccessible(true);
            handlerListOf(parameters[0]).register(new HandlerList.Registration(plugin, listener, method, parameters[0],
                    handler.priority(), handler.ignoreCancelled()));
        }
    }

    private static HandlerList handlerListOf(Class<?> eventClass) {
        for (Class<?> type = eventClass; type != null && Event.class.isAssignableFrom(type); type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return (HandlerList) method.invoke(null);
                }
            } catch (NoSuchMethodException ex) {
                // look in the superclass
            } catch (ReflectiveOperationException ex) {
                throw new IllegalPluginAccessException(ex.toString());
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + eventClass.getName());
    }

    /** Runs the event's handlers, LOWEST to MONITOR; a handler's exception is printed and the others still run. */
    public void callEvent(Event event) {
        // No thread check or lock; Bukkit runs synchronous events under the manager's lock and
        // throws IllegalStateException for an asynchronous event fired on the main thread.
        for (HandlerList.Registration registration : event.getHandlers().getRegisteredListeners()) {
            registration.callEvent(event);
        }
    }

    private void log(String message) {
        server.getLogger().log(Level.INFO, message);
    }
}
