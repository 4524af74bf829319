// Stand-in for the Bukkit API's BukkitRunnable (no registry serves the Bukkit API): a runnable that
// schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        if (task != null)
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }

    public synchronized void cancel() {
        if (task == null)
            throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }
}
