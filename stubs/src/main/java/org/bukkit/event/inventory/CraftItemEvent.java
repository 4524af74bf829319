// Stand-in for the Bukkit API's CraftItemEvent (no registry serves the Bukkit API): a player takes
// the result of the crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;

public class CraftItemEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final CraftingInventory inventory;
    private boolean cancelled;

    public CraftItemEvent(CraftingInventory inventory) {
        this.inventory = inventory;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
