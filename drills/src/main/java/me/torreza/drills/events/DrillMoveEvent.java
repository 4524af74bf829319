package me.torreza.drills.events;

import me.torreza.drills.drill.Drill;

import org.bukkit.event.HandlerList;

/**
 * Called before a drill moves one block. Cancelling it stops the drill.
 */
public class DrillMoveEvent extends DrillEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public DrillMoveEvent(Drill drill) {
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
