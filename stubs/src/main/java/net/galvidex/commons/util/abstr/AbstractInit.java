// Stand-in for the author's Galvidex Commons library: base of a plug-in's start-up: listeners, handlers, commands.
package net.galvidex.commons.util.abstr;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.cmdfrmwrk.CommandRegistrar;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public abstract class AbstractInit {
    private final Plugin plugin;
    private final List<Handler> handlers = new ArrayList<>();
    private final CommandRegistrar commandRegistrar;

    public AbstractInit(Plugin plugin) {
        this.plugin = plugin;
        this.commandRegistrar = new CommandRegistrar(plugin);
    }

    public void registerListener(Listener... listeners) {
        for (Listener listener : listeners) {
            plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }

    public void initHandler(Handler handler, boolean listen) {
        if (listen) {
            registerListener(handler);
        }
        handler.init();
        handlers.add(handler);
    }

    public List<Handler> getHandlerList() {
        return handlers;
    }

    public CommandRegistrar getCommandRegistrar() {
        return commandRegistrar;
    }
}
