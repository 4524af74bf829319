/*
 * Carries a block placed by a drill with the same data as a player's block place, so listeners can
 * read the placed block, replaced state, player and hand.
 */
package me.torreza.drills.events;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Called when a drill places a block. Cancelling it restores the replaced block.
 */
public class DrillPlaceEvent extends BlockPlaceEvent {

    /**
     * Having its own handler list means dispatch through getHandlers reaches only listeners of
     * this class, not those registered for BlockPlaceEvent.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    public DrillPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild, EquipmentSlot hand) {
        super(placedBlock, replacedBlockState, placedAgainst, itemInHand, thePlayer, canBuild, hand);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
