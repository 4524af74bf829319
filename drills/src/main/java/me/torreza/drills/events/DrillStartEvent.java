package me.torreza.drills.events;

import me.torreza.drills.drill.Drill;

import org.bukkit.event.HandlerList;

/**
 * Called before a drill starts. Cancelling it keeps the drill from starting.
 */
public class DrillStartEvent extends DrillEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public DrillStartEvent(Drill drill) {
        super(drill);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
