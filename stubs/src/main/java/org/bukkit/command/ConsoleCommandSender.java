// Stand-in for the Bukkit API (1.7.10): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
