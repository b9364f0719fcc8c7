/*
 * Manages the list of automatic broadcast messages and their interval through the
 * AutoMessageHandler singleton. The first argument picks a subcommand. add, edit, remove and time
 * change the handler's state and then call saveMessages, while view and list only read it. Indexes
 * are zero-based and follow the iteration order of getMessages(), which is also the numbering that
 * list prints.
 */
package net.galvidex.origin.command;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.NumberUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.origin.handler.AutoMessageHandler;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Command_automessage extends BaseCommand {

	public Command_automessage() {
		super("automessage", "origin.automessage", CommandUsageBy.ALL, "am");
		setUsage("/<command> [add/edit/remove/time/view/list] <...>");
		setMinArgs(1);
		// 99 is used as a practical ceiling so a message can span many words.
		setMaxArgs(99);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		if (args.length == 0) {
		    MessageUtility.message(sender, false, this.getUsage());
		} else {
		    // Subcommand names match case-insensitively. An unrecognised one falls through every
		    // branch and sends nothing.
		    if (args[0].equalsIgnoreCase("add")) {
		        if (args.length <= 1) {
		        	MessageUtility.message(sender, false, ChatColor.RED + "You must input a message to add to the broadcaster.");
		        } else {
		            // Everything after "add" is joined with single spaces, so "/am add Hello
		            // world" stores "Hello world".
		            String message = StringUtils.join(args, " ", 1, args.length);
		            AutoMessageHandler.getInstance().getMessages().add(message);
		            try {
						// A failed save is reported but not rolled back: the message stays in
						// memory and the success line below is still sent.
						AutoMessageHandler.getInstance().saveMessages();
					} catch (Exception e) {
						MessageUtility.message(sender, false, ChatColor.RED + "Unable to save messages file.");
						e.printStackTrace();
					}
		            MessageUtility.message(sender, false, ChatColor.YELLOW + "Added message " + message + ChatColor.YELLOW + " to the auto broadcaster.");
		        }
		    } else if (args[0].equalsIgnoreCase("edit")) {
		        // edit needs at least an index and one word of text, that is three arguments in
		        // total.
		        if (args.length <= 2) {
		        	MessageUtility.message(sender, false, ChatColor.YELLOW + "/automessage edit [index] [message..]");
		        } else {
		            if (NumberUtility.isNumber(args[1])) {
		                int index = Integer.parseInt(args[1]);
		                int size = AutoMessageHandler.getInstance().getMessages().size();
		                String message = StringUtils.join(args, " ", 2, args.length);
		                // The index must be below the current size. With 3 messages, indexes 0 to
		                // 2 pass and 3 is refused.
		                if (size > index) {
		                    AutoMessageHandler.getInstance().getMessages().set(index, message);
		                    try {
								AutoMessageHandler.getInstance().saveMessages();
							} catch (Exception e) {
								MessageUtility.message(sender, false, ChatColor.RED + "Unable to save messages file.");
								e.printStackTrace();
							}
		                    MessageUtility.message(sender, false, ChatColor.YELLOW + "Changed message at index " + index + " to " + message + ".");
		                } else {
		                	MessageUtility.message(sender, false, ChatColor.RED + "This index doesn't match any messages, try /am list.");
		                }
		            } else {
		            	MessageUtility.message(sender, false, ChatColor.YELLOW + "You must input a number as the index.");
		            }
		        }
		    } else if (args[0].equalsIgnoreCase("remove")) {
		        if (args.length <= 1) {
		        	MessageUtility.message(sender, false, ChatColor.YELLOW + "/automessage remove [index]");
		        } else {
		            if (NumberUtility.isNumber(args[1])) { 
		                int index = Integer.parseInt(args[1]);
		                int size = AutoMessageHandler.getInstance().getMessages().size();
		                if (size > index) {
		                	// The entry is found by position in toArray order and then removed by
		                	// value, so the collection removes an entry equal to that string.
		                	AutoMessageHandler.getInstance().getMessages().remove(AutoMessageHandler.getInstance().getMessages().toArray(new String[size])[index]);
		                	try {
								AutoMessageHandler.getInstance().saveMessages();
							} catch (Exception e) {
								MessageUtility.message(sender, false, ChatColor.RED + "Unable to save messages file.");
								e.printStackTrace();
							}
		                    MessageUtility.message(sender, false, ChatColor.YELLOW + "Removed message at index " + index + ".");
		                } else {
		                	MessageUtility.message(sender, false, ChatColor.RED + "This index doesn't match any messages, try /am list.");
		                }
		            } else {
		            	MessageUtility.message(sender, false, ChatColor.YELLOW + "You must input a number as the index.");
		            }
		        }
		    } else if (args[0].equalsIgnoreCase("time")) {
		        if (args.length <= 1) {
		        	MessageUtility.message(sender, false, ChatColor.YELLOW + "/automessage time [time]");
		        } else {
		            if (NumberUtility.isNumber(args[1])) {
		                int time = Integer.parseInt(args[1]);
		                // The parsed number goes to the handler unchanged. This command applies no
		                // unit or range to it.
		                AutoMessageHandler.getInstance().setTimeBetween(time);
		                try {
							AutoMessageHandler.getInstance().saveMessages();
						} catch (Exception e) {
							MessageUtility.message(sender, false, ChatColor.RED + "Unable to save messages file.");
							e.printStackTrace();
						}
		                MessageUtility.message(sender, false, ChatColor.YELLOW + "Set the time between messages to " + time + ".");
		            } else {
		            	MessageUtility.message(sender, false, ChatColor.YELLOW + "You must input a number as the index.");
		            }
		        }
		    } else if (args[0].equalsIgnoreCase("view")) {
		        if (args.length <= 1) {
		        	MessageUtility.message(sender, false, ChatColor.YELLOW + "/automessage view [index]");
		        } else {
		            if (NumberUtility.isNumber(args[1])) {
		                int index = Integer.parseInt(args[1]);
		                int size = AutoMessageHandler.getInstance().getMessages().size();
		                if (size > index) {
		                	// Reads the entry through toArray, the same positional view used by
		                	// remove.
		                	MessageUtility.message(sender, false, ChatColor.YELLOW + "Message at index " + index + " is " + ChatColor.RESET + AutoMessageHandler.getInstance().getMessages().toArray(new String[size])[index] + ".");
		                } else {
		                	MessageUtility.message(sender, false, ChatColor.RED + "This index doesn't match any messages, try /am list.");
		                }
		            } else {
		            	MessageUtility.message(sender, false, ChatColor.YELLOW + "You must input a number as the index.");
		            }
		        }
		    } else if (args[0].equalsIgnoreCase("list")) {
		        // The counter starts at 0 so the printed numbers match the indexes accepted by
		        // edit, remove and view.
		        int index = 0;
		        for (String message : AutoMessageHandler.getInstance().getMessages()) {
		        	MessageUtility.message(sender, false, ChatColor.YELLOW + "" + index + "- " + ChatColor.RESET + message);
		            index++;
		        }
		    }
		}
	}

}
