// Stand-in for the Bukkit API's EventPriority (no registry serves the Bukkit API): handlers run from LOWEST to MONITOR.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
