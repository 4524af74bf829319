/*
 * Recognises and runs a seven-block horizontal drill: head, two chests in a line, a top smooth
 * stone slab under the near chest, a furnace under the far chest, and two side blocks flanking the
 * furnace. It reuses the default shape's drill creation and side-block rule but supplies its own
 * indexes to the accessors, checks and move. Because getVerticalDrill returns null, only the
 * horizontal layout can match.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.util.BlockUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Slab;

/**
 * Represents a larger drill shape (two more blocks).
 * <br>
 * Blocks: 0 is the drill head, 1+2 are two chests in a row, 3 is an upper smooth stone slab
 * below the first chest, 4 is the furnace below the second chest and 5+6 are the side blocks
 * next to the furnace.
 */
public class LargeDrillShape extends DefaultDrillShape {
    
    public LargeDrillShape(RampenDrills plugin) {
        super(plugin, Material.IRON_BLOCK);
    }
    
    public LargeDrillShape(RampenDrills plugin, Material sideBlockMaterial) {
        super(plugin, sideBlockMaterial);
    }
    
    @Override
    protected Block[] getHorizontalDrill(Block startBlock) {
        final Block[] drillBlocks = new Block[7];
        drillBlocks[0] = startBlock;
        // The chest search order here is east, west, north, south, unlike the default shape's.
        final BlockFace direction = findConnectedChest(startBlock, BlockFace.EAST, BlockFace.WEST,
                BlockFace.NORTH, BlockFace.SOUTH);
        // Example: with direction EAST and the head at x, chests must be at x+1 and x+2.
        if(direction != null && isChest(startBlock.getRelative(direction, 2).getType())) {
            drillBlocks[1] = startBlock.getRelative(direction);
            drillBlocks[2] = startBlock.getRelative(direction, 2);
            // The furnace sits under the far chest, not the one next to the head.
            drillBlocks[4] = drillBlocks[2].getRelative(BlockFace.DOWN);
            if(!BlockUtil.isFurnace(drillBlocks[4].getType())) {
                return null;
            }
            // Get side blocks
            Block[] sideBlocks = getSideBlocks(direction, drillBlocks[4]);
            drillBlocks[5] = sideBlocks[0];
            drillBlocks[6] = sideBlocks[1];
            // Get slab block below the first chest
            drillBlocks[3] = drillBlocks[4].getRelative(direction.getOppositeFace());
            if(BlockUtil.isMaterial(sideBlockMaterial, drillBlocks[5], drillBlocks[6]) && isUpperSlab(drillBlocks[3])) {
                return drillBlocks;
            }
        }
        
        return null;
    }
    
    @Override
    protected Block[] getVerticalDrill(Block startBlock) {
        // Not supported
        return null;
    }
    
    @Override
    public String getShapeName() {
        return "large";
    }
    
    @Override
    public Block getStorageBlock(Block[] drillBlocks) {
        return drillBlocks[2];
    }
    
    @Override
    public Block getFurnaceBlock(Block[] drillBlocks) {
        return drillBlocks[4];
    }
    
    @Override
    public Block getDrillheadBlock(Block[] drillBlocks) {
        return drillBlocks[0];
    }
    
    @Override
    public boolean checkExtraBlocks(Block[] drillBlocks, BlockFace direction) {
        // The face from the furnace to the far chest is UP, so ground is the block below the
        // furnace, and the other checked block is its neighbour in the move direction.
        final Block ground = drillBlocks[4]
                .getRelative(drillBlocks[4].getFace(drillBlocks[2])
                        .getOppositeFace());
        
        return !isEmpty(ground, ground.getRelative(direction));
    }
    
    @Override
    public boolean checkDrillBody(Block[] drillBlocks) {
        return isChest(drillBlocks[1].getType()) &&
                isChest(drillBlocks[2].getType()) &&
                BlockUtil.isFurnace(drillBlocks[4].getType()) &&
                BlockUtil.isMaterial(sideBlockMaterial, drillBlocks[5], drillBlocks[6]) &&
                isUpperSlab(drillBlocks[3]);
    }
    
    public boolean isUpperSlab(Block block) {
        // The material test runs first, so the cast to Slab is only reached for a smooth stone
        // slab.
        return block.getType() == Material.SMOOTH_STONE_SLAB &&
                ((Slab) block.getBlockData()).getType() == Slab.Type.TOP;
    }
    
    @Override
    public boolean canMove(Block[] drill, BlockFace direction, Settings settings) {
        // Tests the destinations of the head, slab and side blocks; the chests and furnace are not
        // checked.
        final Block[] toCheck = new Block[4];
        toCheck[0] = drill[0].getRelative(direction);
        toCheck[1] = drill[3].getRelative(direction);
        toCheck[2] = drill[5].getRelative(direction);
        toCheck[3] = drill[6].getRelative(direction);
        
        return canMoveIntoBlocks(settings, toCheck);
    }
    
    @Override
    public Block[] move(Block[] drill, BlockFace direction) {
        final Block[] movedDrill = new Block[drill.length];
        for(int i = 0; i < drill.length; i++) {
            // Indexes 1 and 2 move as one double chest and the loop then skips 2; indexes 0 and 3
            // to 6 move one by one.
            if(i == 1) {
                Block[] newChests = BlockUtil.moveDoubleChest(drill[i], direction);
                movedDrill[i] = newChests[0];
                movedDrill[i + 1] = newChests[1];
                i++;
            } else {
                movedDrill[i] = BlockUtil.moveBlock(drill[i], direction);
            }
        }
        
        return movedDrill;
    }
    
}
