/*
 * Reports a player's network ping to the sender, either their own or an online target's, by
 * reading the ping field from the server-side handle behind CraftPlayer.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Command_ping extends BaseCommand {

	public Command_ping() {
		super("ping", "origin.ping", CommandUsageBy.PLAYER);
		this.setUsage("/<command> [player]");
		this.setArgRange(0, 1);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		Player target = null;

		/*
		 * Command: ping
		 */
		if (args.length == 0) {
			target = player;
		} else {
			if (!PlayerUtility.doesPlayerExist(args[0])) {
				PlayerUtility.sendPlayerDoesntExist(player, args[0]);
				return;
			} else {
				// Bukkit.getPlayer returns null when no online player matches the name, which is
				// why target is still null-checked below after the existence check.
				target = Bukkit.getPlayer(args[0]);
			}
		}

		if (target != null) {
			// Reference equality with the sender decides the prefix: checking yourself gives
			// "Ping: 42", checking another gives "Steve's Ping: 42".
			MessageUtility.message(player, false,
					ChatColor.GREEN
							+ ((target == player) ? "" : (target.getName() + "'s ")) + "Ping: "
							+ ((CraftPlayer) target).getHandle().ping);
		} else {
			PlayerUtility.sendPlayerDoesntExist(player, args[0]);
		}
	}
}
