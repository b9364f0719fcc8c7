// Stand-in for the GroupManager plug-in: permission groups, users, /manuadd, and group permissions granted to players.
package org.anjocaido.groupmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.anjocaido.groupmanager.data.Group;
import org.anjocaido.groupmanager.data.User;
import org.anjocaido.groupmanager.dataholder.WorldDataHolder;
import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.anjocaido.groupmanager.events.GMUserEvent;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin implements Listener {
    private WorldsHolder worldsHolder;
    private final Map<UUID, PermissionAttachment> attachments = new HashMap<UUID, PermissionAttachment>();

    @Override
    public void onEnable() {
        try {
            worldsHolder = new WorldsHolder(new WorldDataHolder(getDataFolder()));
        } catch (IOException ex) {
            throw new IllegalStateException("Could not write the default groups.yml", ex);
        }
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getCommandMap().register("groupmanager",
                new Command("manuadd", "Moves a player to a group.", "/manuadd <player> <group>", new ArrayList<String>()) {
                    @Override
                    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
                        return moveUser(sender, args);
                    }
                });
    }

    public WorldsHolder getWorldsHolder() {
        return worldsHolder;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        WorldDataHolder data = worldsHolder.getDefaultWorld();
        User user = data.getUser(player.getUniqueId().toString());
        data.setLastName(user, player.getName());
        grantGroupPermissions(player, user);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The attachment goes with the player who left.
        attachments.remove(event.getPlayer().getUniqueId());
    }

    private void grantGroupPermissions(Player player, User user) {
        PermissionAttachment old = attachments.remove(player.getUniqueId());
        if (old != null) {
            player.removeAttachment(old);
        }
        PermissionAttachment attachment = player.addAttachment(this);
        // Only the group's own list is applied, each node taken as written except that a leading
        // '-' denies it; GroupManager also adds the nodes of inherited groups and expands wildcard
        // nodes.
        for (String permission : worldsHolder.getDefaultWorld().getGroup(user.getGroupName()).getPermissionList()) {
            if (permission.startsWith("-")) {
                attachment.setPermission(permission.substring(1), false);
            } else {
                attachment.setPermission(permission, true);
            }
        }
        attachments.put(player.getUniqueId(), attachment);
    }

    private boolean moveUser(CommandSender sender, String[] args) {
        if (!sender.hasPermission("groupmanager.manuadd")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return true;
        }
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /manuadd <player> <group>");
            return true;
        }
        WorldDataHolder data = worldsHolder.getDefaultWorld();
        Group group = data.getGroup(args[1]);
        if (group == null) {
            sender.sendMessage(ChatColor.RED + "The group " + args[1] + " does not exist.");
            return true;
        }
        Player online = Bukkit.getPlayer(args[0]);
        OfflinePlayer target = online != null ? online : Bukkit.getOfflinePlayer(args[0]);
        User user = data.getUser(target.getUniqueId().toString());
        data.setLastName(user, target.getName());
        data.setUserGroup(user, group);
        if (online != null) {
            grantGroupPermissions(online, user);
        }
        Bukkit.getPluginManager().callEvent(new GMUserEvent(user, GMUserEvent.Action.USER_GROUP_CHANGED));
        sender.sendMessage("Moved " + target.getName() + " to group " + group.getName() + ".");
        return true;
    }
}
