// Stand-in for the Bukkit API's Event (no registry serves the Bukkit API): each concrete event class
// carries the HandlerList of its listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
