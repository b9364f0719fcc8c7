// Stand-in for the author's Galvidex Commons library: a plug-in part that is set up once and unloaded on disable.
package net.galvidex.commons.util;

import org.bukkit.event.Listener;

public abstract class Handler implements Listener {
    public abstract void init();

    public abstract void unload();
}
