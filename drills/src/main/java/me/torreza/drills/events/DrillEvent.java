/*
 * Base for cancellable drill events: it carries the drill the event concerns and a cancel flag
 * that starts false, which listeners may set to stop the action.
 */
package me.torreza.drills.events;

import me.torreza.drills.drill.Drill;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class DrillEvent extends Event implements Cancellable {

    private boolean cancelled;
    private Drill drill;

    public DrillEvent(Drill drill){
        this.drill = drill;
        this.cancelled = false;
    }

    public Drill getDrill(){
        return drill;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
