// Stand-in for the author's Galvidex Commons library: base of every command (name, permission, who may run it, argument count, flags).
package net.galvidex.commons.util.cmdfrmwrk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.galvidex.commons.util.MessageUtility;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class BaseCommand {
    private final String name;
    private final String permission;
    private final CommandUsageBy usageBy;
    private final String[] aliases;
    private String usage = "/<command>";
    private int minArgs = 0;
    private int maxArgs = Integer.MAX_VALUE;

    public BaseCommand(String name, String permission, CommandUsageBy usageBy, String... aliases) {
        this.name = name;
        this.permission = permission;
        this.usageBy = usageBy;
        this.aliases = aliases;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage.replace("<command>", name);
    }

    public void setMinArgs(int minArgs) {
        this.minArgs = minArgs;
    }

    public void setMaxArgs(int maxArgs) {
        this.maxArgs = maxArgs;
    }

    public void setArgRange(int minArgs, int maxArgs) {
        setMinArgs(minArgs);
        setMaxArgs(maxArgs);
    }

    public void mustExecuteByPlayer(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "This command must be executed by a player.");
    }

    /** A flag is an argument starting with '-' followed by a letter, e.g. "-all" or "-time=5". */
    private static boolean isFlag(String arg) {
        return arg.length() > 1 && arg.charAt(0) == '-' && Character.isLetter(arg.charAt(1));
    }

    public String[] filterFlags(String[] args) {
        List<String> kept = new ArrayList<>();
        for (String arg : args) {
            if (!isFlag(arg)) {
                kept.add(arg);
            }
        }
        return kept.toArray(new String[0]);
    }

    /** Flags by lower-case name (without the '-'); "-name=value" gives the variable "value". */
    public HashMap<String, CommandFlag> getFlags(String[] args) {
        HashMap<String, CommandFlag> flags = new HashMap<>();
        for (String arg : args) {
            if (isFlag(arg)) {
                int eq = arg.indexOf('=');
                String flagName = eq < 0 ? arg.substring(1) : arg.substring(1, eq);
                flags.put(flagName.toLowerCase(Locale.ROOT), new CommandFlag(eq < 0 ? null : arg.substring(eq + 1)));
            }
        }
        return flags;
    }

    public boolean containsFlag(String[] args, String flag) {
        String flagName = flag.startsWith("-") ? flag.substring(1) : flag;
        return getFlags(args).containsKey(flagName.toLowerCase(Locale.ROOT));
    }

    /** Checks permission, sender kind and argument count (in that order), then executes. */
    void run(CommandSender sender, String[] args) {
        if (permission != null && !permission.isEmpty() && !sender.hasPermission(permission)) {
            MessageUtility.noPermission(sender);
            return;
        }
        if (usageBy == CommandUsageBy.PLAYER && !(sender instanceof Player)) {
            mustExecuteByPlayer(sender);
            return;
        }
        if (args.length < minArgs || args.length > maxArgs) {
            sender.sendMessage(ChatColor.RED + getUsage());
            return;
        }
        execute(sender, args);
    }

    String[] getAliases() {
        return aliases;
    }
}
