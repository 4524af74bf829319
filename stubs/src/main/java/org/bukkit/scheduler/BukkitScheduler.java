// Stand-in for the Bukkit API's BukkitScheduler (no registry serves the Bukkit API): runs tasks as
// the server ticks, each no sooner than the tick after it was scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private class Task implements BukkitTask {
        private final int id = nextId++;
        private final Runnable runnable;
        private final long dueTick;
        private boolean cancelled;

        Task(Runnable runnable, long dueTick) {
            this.runnable = runnable;
            this.dueTick = dueTick;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(task, currentTick + Math.max(1, delay));
        tasks.add(scheduled);
        return scheduled;
    }

    /** Advances one tick and runs the tasks that are due, oldest first. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks)
            if (task.dueTick <= currentTick)
                due.add(task);
        due.sort(Comparator.comparingLong((Task t) -> t.dueTick).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled)
                continue;
            tasks.remove(task);
            task.cancelled = true;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("[Server] WARNING: Task #" + task.id + " generated an exception: " + e);
                e.printStackTrace();
            }
        }
    }
}
