/*
 * Recognises, validates and builds the standard five-block drill. From a head block,
 * getHorizontalDrill looks for a chest beside it with a furnace directly below the chest, and
 * getVerticalDrill looks for a chest above it with a furnace beside the chest. Both then require
 * the two blocks flanking the furnace to be sideBlockMaterial. The accessors, checkDrillBody,
 * canMove and createDrill all rely on the fixed index order of the resulting array.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.NormalDrill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.BlockUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Represents the default drill shape.
 * <br>
 * Other kinds of drill shapes can be made by extending this (class).
 * <br>
 * Something to keep in mind: when extending this class, basically you are returning an array of 5
 * blocks from horizontal/vertical drill functions:
 * <br> - 0 is the drill head
 * <br> - 1 is the (first) chest attached to the drill head
 * <br> - 2 is the furnace
 * <br> - 3+4 are the two side blocks next to the furnace; iron blocks by default
 * <br>
 * A new drill shape will have to offer the 5 blocks in the right order, which will then be passed to
 * the newly constructed drill object.
 */
public class DefaultDrillShape extends BaseDrillShape {
    
    /**
     * Required material of both side blocks; iron block unless a subclass passes another.
     */
    protected Material sideBlockMaterial;
    protected RampenDrills plugin;
    
    public DefaultDrillShape(RampenDrills plugin) {
        this(plugin, Material.IRON_BLOCK);
    }
    
    public DefaultDrillShape(RampenDrills plugin, Material sideBlockMaterial) {
        this.sideBlockMaterial = sideBlockMaterial;
        this.plugin = plugin;
    }
    
    @Override
    public String getShapeName() {
        return "default";
    }
    
    @Override
    public boolean isChunkLoaded(Block[] drillBlocks) {
        return isBlocksChunkLoaded(drillBlocks[0], drillBlocks[3], drillBlocks[4]);
    }
    
    @Override
    public Block getStorageBlock(Block[] drillBlocks) {
        return drillBlocks[1];
    }
    
    @Override
    public Block getFurnaceBlock(Block[] drillBlocks) {
        return drillBlocks[2];
    }
    
    @Override
    public Block getDrillheadBlock(Block[] drillBlocks) {
        return drillBlocks[0];
    }
    
    @Override
    public boolean checkExtraBlocks(Block[] drillBlocks, BlockFace direction) {
        // getFace(chest) points from the furnace to the chest and its opposite points away. In the
        // horizontal layout the chest is above the furnace, so ground1 is the block below it and
        // ground2 its neighbour in the move direction. The blocks are adjacent by construction, so
        // getFace finds a face.
        final Block ground1 = drillBlocks[2].getRelative(drillBlocks[2].getFace(drillBlocks[1]).getOppositeFace());
        final Block ground2 = ground1.getRelative(direction);
        
        // Both blocks must be solid; air or liquid at either fails the check.
        return !isEmpty(ground1) && !isEmpty(ground2);
    }
    
    @Override
    public boolean checkDrillBody(Block[] drillBlocks) {
        // Tests the block types at the stored positions on every call, so a broken or replaced
        // part makes it false.
        return isChest(drillBlocks[1].getType()) &&
                BlockUtil.isFurnace(drillBlocks[2].getType()) &&
                drillBlocks[3].getType() == sideBlockMaterial &&
                drillBlocks[4].getType() == sideBlockMaterial;
    }
    
    @Override
    public boolean canMove(Block[] drill, BlockFace direction, Settings settings) {
        // Only the destinations of the head, furnace and both side blocks are tested; the chest's
        // destination at index 1 is not.
        final Block[] toCheck = new Block[4];
        toCheck[0] = drill[0].getRelative(direction);
        toCheck[1] = drill[2].getRelative(direction);
        toCheck[2] = drill[3].getRelative(direction);
        toCheck[3] = drill[4].getRelative(direction);
        
        return canMoveIntoBlocks(settings, toCheck);
    }
    
    @Override
    public Drill getDrill(Block startBlock, Drillhead drillhead, Settings settings, DrillPlayer player) {
        if(drillhead != null) {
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
    
    @Override
    protected Drill createDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings, DrillPlayer player) {
        // The facing is the direction from the chest to the head: a chest found NORTH of the head
        // gives SOUTH, and in the vertical layout, with the chest above, it gives DOWN.
        return new NormalDrill(drillBlocks, drillhead, drillBlocks[1].getFace(drillBlocks[0]),
                this, plugin, settings, player);
    }
    
    @Override
    protected Block[] getVerticalDrill(Block drillHead) {
        final Block[] drillBlocks = new Block[5];
        drillBlocks[0] = drillHead;
        
        if(isChest(drillHead.getRelative(BlockFace.UP).getType())) {
            drillBlocks[1] = drillHead.getRelative(BlockFace.UP);
            // The first horizontal neighbour of the chest that is a furnace fixes the layout's
            // direction, tried north, south, west, east.
            final BlockFace direction = findConnectedFurnace(drillBlocks[1], BlockFace.NORTH, BlockFace.SOUTH,
                    BlockFace.WEST, BlockFace.EAST);
            
            if(direction != null) {
                drillBlocks[2] = drillBlocks[1].getRelative(direction);
                
                // Side blocks sit across the chest-to-furnace direction, so furnace and sides form
                // a row perpendicular to it.
                final Block[] sideBlocks = getSideBlocks(direction, drillBlocks[2]);
                drillBlocks[3] = sideBlocks[0];
                drillBlocks[4] = sideBlocks[1];
                
                if(drillBlocks[3].getType() == sideBlockMaterial && drillBlocks[4].getType() == sideBlockMaterial) {
                    return (drillBlocks);
                }
            }
        }
        
        return (null);
    }
    
    @Override
    protected Block[] getHorizontalDrill(Block drillHead) {
        final Block drillBlocks[] = new Block[5];
        drillBlocks[0] = drillHead;
        // The chest must sit horizontally next to the head; with several chests, the first of
        // north, south, west, east is used.
        final BlockFace direction = findConnectedChest(drillHead, BlockFace.NORTH, BlockFace.SOUTH,
                BlockFace.WEST, BlockFace.EAST);
    
        if(direction != null) {
            drillBlocks[1] = drillHead.getRelative(direction);
            drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.DOWN);
            // Returning here avoids reading side blocks around a block that is not a furnace.
            if(!BlockUtil.isFurnace(drillBlocks[2].getType())) {
                return (null);
            }
            Block[] sideBlocks = getSideBlocks(direction, drillBlocks[2]);
            drillBlocks[3] = sideBlocks[0];
            drillBlocks[4] = sideBlocks[1];
            
            if(drillBlocks[3].getType() == sideBlockMaterial && drillBlocks[4].getType() == sideBlockMaterial) {
                return (drillBlocks);
            }
        }
        
        return (null);
    }
    
    protected Block[] getSideBlocks(BlockFace direction, Block furnaceBlock) {
        final Block[] sideBlocks = new Block[2];
        // Any direction other than east or west puts the sides east and west. Example: NORTH gives
        // EAST then WEST of the furnace, and EAST gives NORTH then SOUTH.
        if(direction != BlockFace.EAST && direction != BlockFace.WEST) {
            sideBlocks[0] = furnaceBlock.getRelative(BlockFace.EAST);
            sideBlocks[1] = furnaceBlock.getRelative(BlockFace.WEST);
        } else {
            sideBlocks[0] = furnaceBlock.getRelative(BlockFace.NORTH);
            sideBlocks[1] = furnaceBlock.getRelative(BlockFace.SOUTH);
        }
        
        return (sideBlocks);
    }
}
