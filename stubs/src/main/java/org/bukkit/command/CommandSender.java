// Stand-in for the Bukkit API (1.7.10): whoever runs a command (the console or a player).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    Server getServer();
}
