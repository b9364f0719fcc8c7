// Stand-in for the author's Galvidex Commons library: puts BaseCommands into the server's command map.
package net.galvidex.commons.util.cmdfrmwrk;

import java.util.Arrays;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandRegistrar {
    private final Plugin plugin;

    public CommandRegistrar(Plugin plugin) {
        this.plugin = plugin;
    }

    public void registerCommand(String name, BaseCommand command) {
        plugin.getServer().getCommandMap().register(plugin.getName().toLowerCase(Locale.ROOT), new WrappedCommand(name, command));
    }

    private static class WrappedCommand extends Command {
        private final BaseCommand command;

        WrappedCommand(String name, BaseCommand command) {
            super(name, "", command.getUsage(), Arrays.asList(command.getAliases()));
            this.command = command;
        }

        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args) {
            command.run(sender, args);
            return true;
        }
    }
}
