package me.torreza.drills.drill.drillhead;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface Drillhead {
	
	public Collection<ItemStack> getDrops(Block block);
	
	public int applyFuelModifier(int baseValue);
	
	/**
	 * The shown implementations unbox baseValue, so callers check for null first.
	 */
	public long applySpeedModifier(Long baseValue);
	
	public Material getMaterial();
	
	public boolean hasPerm(Player p);
	
	public Location[] getNextBlocks(Location loc, BlockFace direction);
	
	/**
	 * Shape names this head may drive, matched by DrillHandler; "all" allows every shape.
	 */
	public String[] getAllowedShapes();
	
	/**
	 * Fuel paid for each block dug, with the fuel modifier applied.
	 */
	public int getDigFuelCost();
	
	/**
	 * Ticks to wait before mining the block, with the speed modifier applied, or -1 when the
	 * block is blacklisted and cannot be mined.
	 */
	public int getBlockDelay(Block block);

}
