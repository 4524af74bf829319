package me.torreza.drills.logic.drillhead;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface IDrillhead {
	
	public Collection<ItemStack> getDrops(Block block);
	
	public int applyFuelModifier(int baseValue);
	
	/**
	 * The shown implementations unbox baseValue, so callers check for null first.
	 */
	public long applySpeedModifier(Long baseValue);
	
	public Material getMaterial();
	
	public boolean hasPerm(Player p);
	
	public Location[] getNextBlocks(Location loc, BlockFace direction);

}
