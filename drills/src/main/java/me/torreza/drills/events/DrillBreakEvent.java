package me.torreza.drills.events;

import java.util.Collection;

import me.torreza.drills.drill.Drill;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Called before a drill breaks a block. Cancelling it keeps the block and stops the drill.
 */
public class DrillBreakEvent extends DrillEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    private Block block;
    private Player player;
    private Collection<ItemStack> drops;

    public DrillBreakEvent(Block block, Player player, Collection<ItemStack> drops, Drill drill) {
        super(drill);
        this.block = block;
        this.player = player;
        this.drops = drops;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * The owner of the drill.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * The live collection of items the drill stores; listeners may change it.
     */
    public Collection<ItemStack> getDrops() {
        return drops;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
