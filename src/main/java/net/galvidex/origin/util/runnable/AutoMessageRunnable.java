/*
 * Scheduled task that sends the handler's messages, each with the handler's prefix, one per run to
 * all online players, and goes back to the first message after the last.
 */
package net.galvidex.origin.util.runnable;

import java.util.List;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.origin.handler.AutoMessageHandler;

import org.bukkit.scheduler.BukkitRunnable;

public class AutoMessageRunnable extends BukkitRunnable {

    private int id;

    public AutoMessageRunnable(int startingIndex) {
        // Field initializers run before this body, so the starting index replaces the default 0.
        this.currentIndex = startingIndex;
    }

    /**
     * The list reference is taken once, when the task is constructed.
     */
    private List<String> messages = AutoMessageHandler.getInstance().getMessages();
    private int currentIndex = 0;
    private boolean cancelled = false;

    @Override
    public void run() {
        if (cancelled || messages == null || messages.isEmpty()) {
            return;
        }
        // Wraps an index past the end, e.g. size 3 and index 3 gives 0, which also covers a list
        // that has shrunk.
        if (currentIndex >= messages.size()) {
            currentIndex = 0;
        }

        MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, AutoMessageHandler.getInstance().getPrefix() + messages.get(currentIndex));

        ++currentIndex;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        super.cancel();
        // The flag makes any later run return at once.
        this.cancelled = true;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
