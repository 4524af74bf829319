// Stand-in for the Bukkit API's BukkitTask (no registry serves the Bukkit API).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
