/*
 * Operations a running drill exposes: its block layout through the shape and drillhead, its owner,
 * fuel from its furnace, storage for mined items, its facing, and start and stop of its work loop.
 */
package me.torreza.drills.drill;

import java.util.Collection;

import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.shape.DrillShape;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Drill {

	Block getStorageBlock();
	
	Furnace getFurnace();
	
	Drillhead getDrillhead();
	
	Block[] getDrillBlocks();
	
	DrillShape getDrillShape();
	
	DrillPlayer getOwner();
	
	Inventory getStorageInventory();
	
	/**
	 * NormalDrill returns -1 here when there is no storage inventory, so 0 means full.
	 */
	int getEmptyStorageSlots();
	
	Collection<ItemStack> storeItems(Collection<ItemStack> itemStacks);
	
	BlockFace getDirection();
	
	Location getDrillLocation();
	
	boolean isVertical();
	
	boolean consumeFuel(short amount, short fuelRemaining);
	
	void start();
	
	void stop();
}
