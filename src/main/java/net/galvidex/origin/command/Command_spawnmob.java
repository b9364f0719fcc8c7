/*
 * Spawns stacked mobs at the player's location. The first argument is a comma-separated chain of
 * mob names checked against the Mob enum, and the optional second is a repeat count that defaults
 * to 1. Each repeat spawns the whole chain, making every mob after the first the passenger of the
 * one before it, so pig,zombie gives a zombie riding a pig. If any name is unknown, nothing spawns
 * and every invalid name is listed.
 */
package net.galvidex.origin.command;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.entity.Mob;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Command_spawnmob extends BaseCommand {

    public Command_spawnmob() {
        super("spawnmob", "origin.spawnmob", CommandUsageBy.PLAYER);
        
        spawnedMobs = OriginLanguageFile.SPAWNED_MOBS;
        
        setUsage("/<command> <mob>[,<mount>] [amount]");
        setMinArgs(1);
        setMaxArgs(2);
    }
    
    private String spawnedMobs;

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        String mobs = args[0];
        // With only the mob argument the count is the string 1, so it goes through the same number
        // check as a typed count.
        String amountStr = args.length == 1 ? "1" : args[1];
        
        if (NumberUtility.isNumber(amountStr)) {
            int amount = Integer.parseInt(amountStr);
            
            String[] mobArray = mobs.split(",");
            List<EntityType> entities = new ArrayList<EntityType>();
            boolean cancelled = false;
            
            List<String> invalidMobs = new ArrayList<String>();

            // Every name is checked before anything spawns, so one bad name anywhere in the chain
            // cancels the whole command.
            for (String str : mobArray) {
                if (isLivingEntity(str)) {
                    entities.add(Mob.valueOf(str.toUpperCase()).getType());
                } else {
                    invalidMobs.add(str);
                    cancelled = true;
                }
            }

            if (!cancelled) {
                // Example: amount 3 with pig,zombie spawns six entities, three pigs each ridden by
                // a zombie; an amount of zero spawns nothing but the message still reports 0.
                for (int i = 1; i <= amount; i++) {
                    // Reset on each repeat so each stack starts from its own base and separate
                    // stacks are never linked.
                    Entity lastEntity = null;

                    for (EntityType type : entities) {
                        Entity newEntity = player.getWorld().spawnEntity(player.getLocation(), type);

                        if (lastEntity != null) {
                            lastEntity.setPassenger(newEntity);
                        }

                        lastEntity = newEntity;
                    }
                }
                
                String message = spawnedMobs;
                message = LanguageFile.replaceVariable(message, 0, "" + amount);
                MessageUtility.message(sender, false, message);
            } else {
                MessageUtility.message(player, false, ChatColor.RED + "Invalid spawnable mobs: " + invalidMobs.toString());
            }
        } else {
            MessageUtility.message(sender, false, OriginLanguageFile.INPUT_NUMBERS);
        }
    }

    /**
     * True when the text equals the string form of any Mob constant, ignoring case, so only names
     * in Mob pass.
     */
    private boolean isLivingEntity(String str) {
        for (Mob mob : Mob.values()) {
            if (mob.toString().equalsIgnoreCase(str)) {
                return true;
            }
        }

        return false;
    }
}
