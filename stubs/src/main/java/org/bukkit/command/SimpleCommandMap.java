// Stand-in for the Bukkit API (1.7.10): the command map (name, aliases and "prefix:name" lead to a command).
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap implements CommandMap {
    private final Map<String, Command> known = new ConcurrentHashMap<>();

    /** A name or alias already taken stays with its first command; "prefix:name" always leads to this one. */
    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        known.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        boolean registered = known.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases()) {
            known.putIfAbsent(alias.toLowerCase(), command);
        }
        return registered;
    }

    /** Returns false when there is no such command; an exception from the command goes to the caller. */
    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (parts[0].isEmpty() || command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return known.get(name.toLowerCase());
    }
}
