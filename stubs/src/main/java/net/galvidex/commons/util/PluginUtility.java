// Stand-in for the author's Galvidex Commons library: calling events.
package net.galvidex.commons.util;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

public class PluginUtility {
    public static void callEvent(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }
}
