/*
 * Contract each drill shape implements: finding a drill from a start block, naming its parts
 * within the block array, validating the body and extra blocks, and checking and performing a move
 * in a given direction.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public interface DrillShape {
    
    /**
     * The name of this drill shape.
     */
    String getShapeName();
    
    /**
     * Every array-taking method expects the array this shape itself produced, in its own index
     * order.
     */
    boolean isChunkLoaded(Block[] drillBlocks);
    
    Block getStorageBlock(Block[] drillBlocks);
    
    Block getFurnaceBlock(Block[] drillBlocks);
    
    Block getDrillheadBlock(Block[] drillBlocks);
    
    boolean checkExtraBlocks(Block[] drillBlocks, BlockFace direction);
    
    boolean checkDrillBody(Block[] drillBlocks);
    
    boolean canMove(Block[] drill, BlockFace direction, Settings settings);
    
    Block[] move(Block[] drill, BlockFace direction);
    
    Drill getDrill(Block startBlock, Drillhead drillhead, Settings settings, DrillPlayer player);
}
