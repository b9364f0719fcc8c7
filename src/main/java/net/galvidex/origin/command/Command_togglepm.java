/*
 * Flips the busy flag on the sender's OriginPlayerWrapper, taken from the shared ProfileHandler,
 * and reports the new state.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.OriginLanguageFile;
import net.galvidex.origin.handler.ProfileHandler;
import net.galvidex.origin.util.OriginPlayerWrapper;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_togglepm extends BaseCommand {

    public Command_togglepm() {
        super("togglepm", "origin.togglepm", CommandUsageBy.PLAYER,
                "togglepms", "busy", "pmtoggle");
        
        setUsage("/<command>");
        // Zero arguments is both the minimum and the maximum.
        setArgRange(0, 0);
    }
    
    private String toggle = OriginLanguageFile.TOGGLE_PM;

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        OriginPlayerWrapper wrapper = ProfileHandler.getInstance().getPlayerWrapper(player);
        
        wrapper.setBusy(!wrapper.isBusy());
        
        // The flag is read after the flip, so on is reported when it is now cleared and off when
        // it is now set.
        MessageUtility.message(player, false,
                LanguageFile.replaceVariable(toggle, 0, !wrapper.isBusy() ? "on" : "off"));
    }
}
