/*
 * Supplies shared helpers for drill shapes: chunk checks, emptiness and passability tests, moving
 * a whole block array, and searching a block's neighbours for a chest or furnace. getDrill tries
 * the subclass's horizontal layout, then its vertical one, and passes the first match to
 * createDrill. Shapes index the block array by position, so the helpers take the array or blocks
 * already picked from it.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.BlockUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Class with basic/common methods that can be used by other shapes (mostly related to the shape).
 */
public abstract class BaseDrillShape implements DrillShape {

    /**
     * Indexes 0, 3 and 4 assume the five-block layout, where those are the head and the two side
     * blocks.
     */
    @Override
    public boolean isChunkLoaded(Block[] drillBlocks) {
        // Check the drill head and the two side blocks
        
        return isBlocksChunkLoaded(drillBlocks[0], drillBlocks[3], drillBlocks[4]);
    }
    
    /**
     * Stops at the first block in an unloaded chunk. Returns true when no blocks are passed. Asks
     * the world by chunk coordinates, since fetching a block's chunk would load it.
     */
    protected boolean isBlocksChunkLoaded(Block... blocks) {
        for(Block block : blocks) {
            // Shifting by 4 turns a block coordinate into a chunk coordinate with floor rounding:
            // x 35 gives chunk 2, x -1 gives chunk -1.
            if(!block.getWorld().isChunkLoaded(block.getX() >> 4, block.getZ() >> 4)) {
                return false;
            }
        }
        
        return true;
    }
    
    protected boolean isEmpty(Block... b) {
        // Returns true for an empty argument list, since no block fails.
        for(Block block : b) {
            if(!isEmpty(block)) {
                return false;
            }
        }
        
        return true;
    }
    
    protected boolean isEmpty(Block b) {
        // Liquids count as empty here, unlike in canMoveIntoBlocks, which limits them.
        return b.isEmpty() || b.isLiquid();
    }
    
    protected boolean isWater(Material material) {
        return material == Material.WATER || material == Material.BUBBLE_COLUMN;
    }
    
    protected boolean canMoveIntoBlocks(Settings settings, Block... blocks) {
        for(Block block : blocks) {
            // && binds tighter than ||: a block passes if it is air, or if it is liquid and either
            // lava movement is enabled (any liquid then passes) or it is water or a bubble column.
            if(!(block.isEmpty() || block.isLiquid() && (settings.isMoveThroughLava() || isWater(block.getType())))) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public Block[] move(Block[] drill, BlockFace direction) {
        Block[] movedDrill = new Block[drill.length];
        
        for(int i = 0; i < drill.length; i++) {
            // Each index keeps its position, so the moved array has the layout the shape's other
            // methods expect.
            movedDrill[i] = BlockUtil.moveBlock(drill[i], direction);
        }
        
        return movedDrill;
    }
    
    @Override
    public Drill getDrill(Block startBlock, Drillhead drillhead, Settings settings, DrillPlayer player) {
        if(drillhead != null) {
            // The horizontal layout wins when both could match; a null drillhead or no match
            // returns null.
            Block[] drillBlocks = getHorizontalDrill(startBlock);
            if(drillBlocks == null) {
                drillBlocks = getVerticalDrill(startBlock);
            }
            if(drillBlocks != null) {
                return createDrill(drillBlocks, drillhead, settings, player);
            }
        }
        
        return null;
    }
    
    protected abstract Drill createDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings,
            DrillPlayer player);
    
    protected abstract Block[] getHorizontalDrill(Block startBlock);
    
    protected abstract Block[] getVerticalDrill(Block startBlock);
    
    protected BlockFace findConnectedChest(Block block, BlockFace... directions) {
        // Directions are tried in the given order and the first match wins, so callers set the
        // priority when several neighbours qualify.
        for(BlockFace direction : directions) {
            if(isChest(block.getRelative(direction).getType())) {
                return direction;
            }
        }
        
        return null;
    }
    
    protected BlockFace findConnectedFurnace(Block block, BlockFace... directions) {
        for(BlockFace direction : directions) {
            if(BlockUtil.isFurnace(block.getRelative(direction).getType())) {
                return direction;
            }
        }
        
        return null;
    }
    
    protected boolean isChest(Material material) {
        // Reads the shulker setting from the plugin instance rather than a passed Settings;
        // subclasses override this to change what counts as storage.
        return BlockUtil.isChest(material) ||
                RampenDrills.getInstance().getSettings().isAllowShulkerBoxes() && BlockUtil.isShulker(material);
    }
    
}
