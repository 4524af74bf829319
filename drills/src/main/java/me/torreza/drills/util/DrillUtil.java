/*
 * Finds, checks and moves five-block drills held as arrays: index 0 is the head, 1 a chest, 2 a
 * furnace (lit or not), and 3 and 4 iron blocks on either side of the furnace. The two getters
 * build that array from a head block or return null. checkDrill re-tests the materials, moveDrill
 * shifts the blocks in the world by one step, and updateDrill shifts the array's references by the
 * same step. The class holds no state.
 */
package me.torreza.drills.util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

class DrillUtil {

	/**
	 * Changes and returns the same array without touching the world; using the same direction as
	 * moveDrill keeps the references on the moved blocks.
	 */
	Block[] updateDrill(Block[] drill, BlockFace direction) {
		drill[0] = drill[0].getRelative(direction);
		drill[1] = drill[1].getRelative(direction);
		drill[2] = drill[2].getRelative(direction);
		drill[3] = drill[3].getRelative(direction);
		drill[4] = drill[4].getRelative(direction);
		return drill;
	}
	
	/**
	 * Only the materials of indices 1 to 4 are tested; the head and the relative layout are not.
	 */
	boolean checkDrill(Block[] drill) {
		if (drill[1].getType() != Material.CHEST) return false;
		if (!isFurnace(drill[2].getType())) return false;
		
		if (drill[3].getType() != Material.IRON_BLOCK || drill[4].getType() != Material.IRON_BLOCK) return false;
		
		return true;
	}
	
	/**
	 * The furnace is the first furnace among the chest's north, south, west and east neighbours.
	 * Iron flanks it across the chest-furnace line, so a furnace east of the chest needs iron to
	 * its north and south.
	 */
	Block[] getVerticalDrill(Block drillHead) {
		
		Block[] drillBlocks = new Block[5];
		
		drillBlocks[0] = drillHead;
		
		if (drillHead.getRelative(BlockFace.UP).getType() != Material.CHEST) return null; // if not chest, is not drill
		else drillBlocks[1] = drillHead.getRelative(BlockFace.UP);
		
		if (isFurnace(drillBlocks[1].getRelative(BlockFace.NORTH).getType())) drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.NORTH);
		else if (isFurnace(drillBlocks[1].getRelative(BlockFace.SOUTH).getType())) drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.SOUTH);
		else if (isFurnace(drillBlocks[1].getRelative(BlockFace.WEST).getType())) drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.WEST);
		else if (isFurnace(drillBlocks[1].getRelative(BlockFace.EAST).getType())) drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.EAST);
		else return null; // if no furnace, is not drill
		
		if (drillBlocks[1].getFace(drillBlocks[2]) == BlockFace.EAST || drillBlocks[1].getFace(drillBlocks[2]) == BlockFace.WEST) {
			drillBlocks[3] = drillBlocks[2].getRelative(BlockFace.NORTH);
			drillBlocks[4] = drillBlocks[2].getRelative(BlockFace.SOUTH);
		} else {
			drillBlocks[3] = drillBlocks[2].getRelative(BlockFace.EAST);
			drillBlocks[4] = drillBlocks[2].getRelative(BlockFace.WEST);
		}
		
		if (drillBlocks[3].getType() != Material.IRON_BLOCK || drillBlocks[4].getType() != Material.IRON_BLOCK) return null;
		
		return drillBlocks;
	}
	
	/**
	 * The chest is the first chest among the head's north, south, west and east neighbours; a
	 * chest north of the head needs iron east and west of the furnace below the chest.
	 */
	Block[] getHorizontalDrill(Block drillHead) {
		Block[] drillBlocks = new Block[5];
		
		BlockFace direction;
		
		drillBlocks[0] = drillHead;
		
		if (drillHead.getRelative(BlockFace.NORTH).getType() == Material.CHEST) {
			drillBlocks[1] = drillHead.getRelative(BlockFace.NORTH);
			direction = BlockFace.NORTH;
		} else if (drillHead.getRelative(BlockFace.SOUTH).getType() == Material.CHEST) {
			drillBlocks[1] = drillHead.getRelative(BlockFace.SOUTH);
			direction = BlockFace.SOUTH;
		} else if (drillHead.getRelative(BlockFace.WEST).getType() == Material.CHEST) {
			drillBlocks[1] = drillHead.getRelative(BlockFace.WEST);
			direction = BlockFace.WEST;
		} else if (drillHead.getRelative(BlockFace.EAST).getType() == Material.CHEST) {
			drillBlocks[1] = drillHead.getRelative(BlockFace.EAST);
			direction = BlockFace.EAST;
		} else return null; // if no chest, is not drill
		
		drillBlocks[2] = drillBlocks[1].getRelative(BlockFace.DOWN);
		
		if (!isFurnace(drillBlocks[2].getType())) return null; // if no furnace is detected, is not drill
		
		if (direction == BlockFace.EAST || direction == BlockFace.WEST) {
			drillBlocks[3] = drillBlocks[2].getRelative(BlockFace.NORTH);
			drillBlocks[4] = drillBlocks[2].getRelative(BlockFace.SOUTH);
		} else {
			drillBlocks[3] = drillBlocks[2].getRelative(BlockFace.EAST);
			drillBlocks[4] = drillBlocks[2].getRelative(BlockFace.WEST);
		}
		
		if (drillBlocks[3].getType() != Material.IRON_BLOCK || drillBlocks[4].getType() != Material.IRON_BLOCK) return null; // there has to be a iron block
		
		return drillBlocks;
		
	}
	
	private boolean isFurnace(Material type) {
		return (type == Material.FURNACE || type == Material.BURNING_FURNACE);
	}
	
	boolean moveDrill(Block[] drill, BlockFace direction, boolean extraBlocks) {
		
		// check if possible to move
		for (Block b : drill) {
			Block front = b.getRelative(direction);
			// Anything but air or water in front of a member stops the move, except in front of
			// the chest.
			if (blocksMove(front)) {
				if (b.getType() != Material.CHEST) return false;
			}
		}
		
		// the block on the far side of the furnace from the chest, and the one ahead of it, must be solid
		if (extraBlocks) {
				
				// getFace points from furnace to chest, so its opposite points away; for a
				// horizontal drill the chest is above, so ground1 is the block under the furnace.
				Block ground1 = drill[2].getRelative(drill[2].getFace(drill[1]).getOppositeFace());
				if (!isSolid(ground1)) return false;
				Block ground2 = ground1.getRelative(direction);
				if (!isSolid(ground2)) return false;
		}
		
		// Head first: if the chest sits right behind the head, the head's cell is emptied before
		// the chest is copied into it.
		moveBlock(drill[0], drill[0].getRelative(direction));
		moveBlock(drill[1], drill[1].getRelative(direction));
		moveBlock(drill[2], drill[2].getRelative(direction));
		moveBlock(drill[3], drill[3].getRelative(direction));
		moveBlock(drill[4], drill[4].getRelative(direction));
		
		return true;
		
	}
	
	private boolean isSolid(Block b) {
		return (!b.isEmpty() && !b.isLiquid());
	}
	
	private boolean blocksMove(Block b) {
		return (!b.isEmpty() && (b.getType() != Material.WATER && b.getType() != Material.STATIONARY_WATER));
	}
	
	/**
	 * Copies only the Material, read before the source turns to air.
	 */
	private void moveBlock(Block from, Block to) {
		Material m = from.getType();
		from.setType(Material.AIR);
		to.setType(m);
	}
	
	/**
	 * Worlds are compared by reference; a distance exactly equal to range still counts as close.
	 */
	boolean isPlayerClose(Player p, Block b, int range) {
		if (!p.isOnline() || b.getWorld() != p.getWorld()) return false;
		if (b.getLocation().distance(p.getLocation()) > range) return false; // player too far away
		
		return true;
	}
	
}
