/*
 * Sets the fly or walk speed of the sender or a named player, choosing by whether that player is
 * flying at that moment. The integer argument is divided by 10 to get the float speed Bukkit
 * takes, so 5 becomes 0.5. Checks run in order: numeric amount, then the named player exists, then
 * a console sender must give a name.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_speed extends BaseCommand {

    public Command_speed() {
        super("speed", "origin.speed", CommandUsageBy.ALL);
        
        slf = OriginLanguageFile.SPEED_SELF;
        
        trgt = OriginLanguageFile.SPEED_TARGET;
        
        fail = OriginLanguageFile.SPEED_FAIL;
        
        setUsage("/<command> <speedAmount> [playerName]");
        setMinArgs(1);
        setMaxArgs(2);
    }
    
    private String slf;
    private String trgt;
    private String fail;

    @Override
    public void execute(CommandSender sender, String[] args) {
        String amountStr = args[0];
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        // Self mode means only the amount was given; the target is then filled from the sender
        // once the console case is ruled out.
        boolean self = args.length <= 1;
        
        if (!NumberUtility.isNumber(amountStr)) {
            MessageUtility.message(sender, false, fail);
            return;
        }

        int amount = Integer.parseInt(amountStr);

        if (args.length > 1 && !PlayerUtility.doesPlayerExist(sender, args[1])) {
            PlayerUtility.sendPlayerDoesntExist(sender, args[1]);
            return;
        }

        if (self && !(sender instanceof Player)) {
            mustExecuteByPlayer(sender);
            return;
        }

        if (self && (sender instanceof Player)) {
            target = (Player) sender;
        }

        try {
            if (target.isFlying()) {
                // Example: 10 gives 1.0 and 3 gives 0.3; a value the setter rejects throws, and
                // the catch sends the fail message instead of the success one.
                target.setFlySpeed(((float) amount) / 10);
            } else {
                target.setWalkSpeed(((float) amount) / 10);
            }
        } catch (Exception ex) {
            MessageUtility.message(sender, false, fail);
            return;
        }

        // Slot 0 is the player's name, slot 1 fly or walk from the current flying state, and slot
        // 2 the typed integer rather than the divided speed.
        String message = self ? slf : trgt;
        message = LanguageFile.replaceVariable(message, 0, target.getName());
        message = LanguageFile.replaceVariable(message, 1, target.isFlying() ? "fly" : "walk");
        message = LanguageFile.replaceVariable(message, 2, "" + (amount));
        
        MessageUtility.message(sender, false, message);
    }
}
