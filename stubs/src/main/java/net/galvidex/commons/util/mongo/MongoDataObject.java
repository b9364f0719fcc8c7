// Stand-in for the author's Galvidex Commons library: a database-backed object whose loads and saves run off the main thread.
package net.galvidex.commons.util.mongo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.mongo.pooling.ActionChange;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.commons.util.wrapper.MongoDataObjectException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

/**
 * Queued actions run in order, one at a time, in an async scheduler task; changes given to
 * makeUnloadedChange run right after a successful load (at once when already loaded).
 */
public abstract class MongoDataObject {
    private final Plugin plugin;
    private final String description;
    private final Deque<PoolAction> queue = new ArrayDeque<>();
    private boolean running;
    private final List<ActionChange> unloadedChanges = new ArrayList<>();
    private volatile boolean loaded;

    protected MongoDataObject(Plugin plugin, String description) {
        this.plugin = plugin;
        this.description = description;
    }

    public abstract boolean loadData() throws MongoDataObjectException;

    public abstract boolean saveData() throws MongoDataObjectException;

    public void queueAction(PoolAction action) {
        synchronized (queue) {
            queue.add(action);
            if (running) {
                return;
            }
            running = true;
        }
        Bukkit.getScheduler().runTaskAsynchronously(plugin, this::runQueue);
    }

    private void runQueue() {
        while (true) {
            PoolAction action;
            synchronized (queue) {
                action = queue.poll();
                if (action == null) {
                    running = false;
                    return;
                }
            }
            try {
                if (action == PoolAction.LOAD) {
                    if (loadData()) {
                        runUnloadedChanges();
                    }
                } else {
                    saveData();
                }
            } catch (Exception ex) {
                MessageUtility.log(ChatColor.RED + "Unable to " + action.name().toLowerCase(Locale.ROOT) + " " + description + ": " + ex.getMessage());
            }
        }
    }

    public void makeUnloadedChange(ActionChange change) {
        synchronized (unloadedChanges) {
            if (!loaded) {
                unloadedChanges.add(change);
                return;
            }
        }
        change.change(this);
    }

    private void runUnloadedChanges() {
        List<ActionChange> changes;
        synchronized (unloadedChanges) {
            changes = new ArrayList<>(unloadedChanges);
            unloadedChanges.clear();
        }
        for (ActionChange change : changes) {
            change.change(this);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        synchronized (unloadedChanges) {
            this.loaded = loaded;
        }
    }

    /** Nothing here reads the document the object was loaded from, so it is not kept. */
    public void setLoadedObject(Object loadedObject) {
    }
}
