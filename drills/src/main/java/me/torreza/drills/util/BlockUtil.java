/*
 * Block helpers for drills. They test materials and move a block one step in a direction. Moving
 * dispatches on type: chests, furnaces and shulker boxes carry their inventory across, and other
 * blocks copy only their block data. The old position is always left as air.
 */
package me.torreza.drills.util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Furnace;
import org.bukkit.block.ShulkerBox;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.inventory.ItemStack;

public class BlockUtil {
	
	/**
	 * Returns true for an empty argument list.
	 */
	public static boolean isMaterial(Material material, Block... blocks) {
		for (Block block : blocks) {
			if (block.getType() != material)
				return false;
		}
		return true;
	}
	
	public static boolean isChest(Material material) {
		return material == Material.CHEST || material == Material.TRAPPED_CHEST;
	}
	
	public static boolean isShulker(Material material) {
		switch (material) {
		case WHITE_SHULKER_BOX:
		case ORANGE_SHULKER_BOX:
		case MAGENTA_SHULKER_BOX:
		case LIGHT_BLUE_SHULKER_BOX:
		case YELLOW_SHULKER_BOX:
		case LIME_SHULKER_BOX:
		case PINK_SHULKER_BOX:
		case GRAY_SHULKER_BOX:
		case LIGHT_GRAY_SHULKER_BOX:
		case CYAN_SHULKER_BOX:
		case PURPLE_SHULKER_BOX:
		case BLUE_SHULKER_BOX:
		case BROWN_SHULKER_BOX:
		case GREEN_SHULKER_BOX:
		case RED_SHULKER_BOX:
		case BLACK_SHULKER_BOX:
		case SHULKER_BOX:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isFurnace(Material material) {
		return material == Material.FURNACE;
	}
	
	/**
	 * The dispatch order matters only for exclusivity. Each branch places the copy at the adjacent
	 * block and returns it.
	 */
	public static Block moveBlock(Block block, BlockFace direction) {
		Block newBlock = block.getRelative(direction);
		if (isChest(block.getType())) {
			moveChest(block, newBlock);
		} else if (isFurnace(block.getType())) {
			moveFurnace(block, newBlock);
		} else if (isShulker(block.getType())) {
			moveShulker(block, newBlock);
		} else {
			moveBlock(block, newBlock);
		}
		return newBlock;
	}
	
	private static void moveShulker(Block oldBlock, Block newBlock) {
		// State and data are captured before the old block becomes air, because afterwards its
		// state no longer describes a shulker box.
		ShulkerBox oldState = (ShulkerBox) oldBlock.getState();
		BlockData data = oldState.getBlockData();
		ItemStack[] currentItems = oldState.getInventory().getContents();
		// Clearing the old inventory leaves the items only in currentItems until they are written
		// into the new box.
		oldState.getInventory().clear();
		newBlock.setType(oldBlock.getType());
		oldBlock.setType(Material.AIR);
		ShulkerBox newState = (ShulkerBox) newBlock.getState();
		newState.setBlockData(data);
		// Items go in after update() so they land in the placed block rather than a stale
		// snapshot.
		newState.update();
		newState.getInventory().setContents(currentItems);
	}
	
	private static void moveChest(Block oldBlock, Block newBlock) {
		Chest oldState = (Chest) oldBlock.getState();
		BlockData data = oldState.getBlockData();
		ItemStack[] currentItems = oldState.getBlockInventory().getContents();
		oldState.getBlockInventory().clear();
		// A moved chest is placed without its waterlogged flag.
		removeWater(data);
		newBlock.setType(oldBlock.getType());
		oldBlock.setType(Material.AIR);
		Chest newState = (Chest) newBlock.getState();
		newState.setBlockData(data);
		newState.update();
		((Chest) newBlock.getState()).getInventory().setContents(currentItems);
	}
	
	/**
	 * Moves a two-block chest: the front block moves one step along direction, and the back
	 * block's data moves into the old front position. With NORTH, front at z=0 and back at z=1,
	 * the new front is at z=-1, z=0 takes the back data, and z=1 becomes air. Returns the new
	 * front and new back blocks.
	 */
	public static Block[] moveDoubleChest(Block block, BlockFace direction) {
		Chest frontChest = (Chest) block.getState();
		Chest backChest = (Chest) block.getRelative(direction.getOppositeFace()).getState();
		// Contents are read through getInventory but cleared through getBlockInventory.
		ItemStack[] inventoryFrontContents = frontChest.getInventory().getContents();
		ItemStack[] inventoryBackContents = backChest.getInventory().getContents();
		frontChest.getBlockInventory().clear();
		backChest.getBlockInventory().clear();
		BlockData frontData = frontChest.getBlockData();
		BlockData backData = backChest.getBlockData();
		removeWater(frontData, backData);
		Block newBlock = block.getRelative(direction);
		newBlock.setType(block.getType());
		backChest.getBlock().setType(Material.AIR);
		Chest newFrontChest = (Chest) newBlock.getState();
		newFrontChest.setBlockData(frontData);
		// The original front position is reused for the back half, so only the front needs a new
		// block.
		frontChest.setBlockData(backData);
		newFrontChest.update();
		frontChest.update();
		((Chest) newBlock.getState()).getInventory().setContents(inventoryFrontContents);
		((Chest) block.getState()).getInventory().setContents(inventoryBackContents);
		return new Block[] {newFrontChest.getBlock(), frontChest.getBlock()};
	}
	
	private static void removeWater(BlockData... data) {
		for (BlockData datum : data) {
			// Data types that cannot be waterlogged are left unchanged.
			if (datum instanceof Waterlogged)
				((Waterlogged) datum).setWaterlogged(false);
		}
	}
	
	private static void moveFurnace(Block oldBlock, Block newBlock) {
		// The new block is placed first so its state can already be cast to Furnace.
		newBlock.setType(oldBlock.getType());
		Furnace oldState = (Furnace) oldBlock.getState();
		Furnace newState = (Furnace) newBlock.getState();
		ItemStack[] contents = oldState.getInventory().getContents();
		oldState.getInventory().clear();
		short burnTime = oldState.getBurnTime();
		short cookTime = oldState.getCookTime();
		// Burn and cook times are copied so that progress carries over.
		newState.setBurnTime(burnTime);
		newState.setCookTime(cookTime);
		BlockData data = oldState.getBlockData();
		oldBlock.setType(Material.AIR);
		newState.setBlockData(data);
		newState.update();
		((Furnace) newBlock.getState()).getInventory().setContents(contents);
	}
	
	private static void moveBlock(Block oldBlock, Block newBlock) {
		newBlock.setType(oldBlock.getType());
		// Only block data is copied, so any tile contents are not carried across.
		newBlock.setBlockData(oldBlock.getBlockData());
		oldBlock.setType(Material.AIR);
	}
}
