// Stand-in for the Bukkit API (1.7.10): marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
