// Stand-in for the CraftBukkit server: the scheduler (sync tasks on the main thread, async ones on one worker thread).
package org.bukkit.craftbukkit.v1_7_R4.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Async tasks all run one at a time on this single daemon thread, while CraftBukkit gives them to
 * a cached thread pool, where they can run side by side.
 */
public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, CraftTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Async worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Object idle = new Object();
    private int busy;
    private volatile long currentTick;

    private CraftTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        if (plugin == null || runnable == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
        CraftTask task = new CraftTask(ids.incrementAndGet(), plugin, runnable, sync, period);
        task.nextRun = currentTick + Math.max(0, delay);
        tasks.put(task.id, task);
        return task;
    }

    /** One tick: runs the due sync tasks here and hands the due async ones to the worker, in order. */
    public void heartbeat(long tick) {
        currentTick = tick;
        List<CraftTask> due = new ArrayList<>();
        for (CraftTask task : tasks.values()) {
            if (task.nextRun <= tick) {
                due.add(task);
            }
        }
        due.sort(Comparator.comparingLong((CraftTask task) -> task.nextRun).thenComparingInt(task -> task.id));
        for (CraftTask task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.period > 0) {
                task.nextRun = tick + task.period;
            } else {
                tasks.remove(task.id);
            }
            if (task.sync) {
                task.execute();
            } else {
                synchronized (idle) {
                    busy++;
                }
                worker.execute(() -> {
                    try {
                        task.execute();
                    } finally {
                        synchronized (idle) {
                            busy--;
                            idle.notifyAll();
                        }
                    }
                });
            }
        }
    }

    /** Waits until the worker has nothing queued or running. */
    public void waitForAsyncTasks() {
        synchronized (idle) {
            while (busy > 0) {
                try {
                    idle.wait(100);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void shutdown() {
        worker.shutdown();
        try {
            worker.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, true);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, true);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, false);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Any negative period, -1 included, becomes 1 here, so the task repeats every tick;
        // CraftBukkit keeps -1 and turns lower values into -1, which runs the task once.
        return schedule(plugin, task, delay, Math.max(1, period), false);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return runTask(plugin, task).getTaskId();
    }

    @Override
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimerAsynchronously(plugin, task, delay, period).getTaskId();
    }

    @Override
    public void cancelTask(int taskId) {
        CraftTask task = tasks.remove(taskId);
        if (task != null) {
            task.cancelled = true;
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (CraftTask task : tasks.values()) {
            if (task.owner == plugin) {
                cancelTask(task.id);
            }
        }
    }

    private final class CraftTask implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final boolean sync;
        private final long period;
        private volatile long nextRun;
        private volatile boolean cancelled;

        private CraftTask(int id, Plugin owner, Runnable runnable, boolean sync, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
        }

        private void execute() {
            if (cancelled) {
                return;
            }
            try {
                runnable.run();
            } catch (Throwable ex) {
                // The failure goes to standard error here, while CraftBukkit logs it as a warning
                // through the plugin's logger.
                System.err.println("Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception");
                ex.printStackTrace();
            }
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }
}
