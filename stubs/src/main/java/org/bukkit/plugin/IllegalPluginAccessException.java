// Stand-in for the Bukkit API (1.7.10): thrown when a disabled plug-in registers a listener or a task.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
