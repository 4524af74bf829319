/*
 * Makes a drillhead whose drops act like silk touch: for a fixed set of block types it returns one
 * item of the block itself, turns glowing redstone ore back into plain redstone ore, and leaves
 * every other block with its normal drops. It only overrides getDrops, so fuel, speed, shapes and
 * permission all come from BasicDrillhead.
 */
package me.torreza.drills.drill.drillhead;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nullable;

import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.util.blocks.GetBlockDelay;
import me.torreza.drills.util.blocks.GetNextBlocks;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class SilktouchDrillhead extends BasicDrillhead{
	
	/**
	 * Package-private; DrillheadHandler builds this instead of BasicDrillhead when a head's
	 * SilkTouch option is true.
	 */
	SilktouchDrillhead(Material m, double fuelModifier, double speedModifier, @Nullable String permission, GetNextBlocks gnb,
			String[] shapes, int digFuelCost, GetBlockDelay gbd, Settings settings) {
		super(m, fuelModifier, speedModifier, permission, gnb, shapes, digFuelCost, gbd, settings);
	}

	@Override
	public Collection<ItemStack> getDrops(Block block){
		switch(block.getType()){
		case GRASS:
		case GLASS:
		case STAINED_GLASS:
		case STAINED_GLASS_PANE:
		case GRAVEL:
		case COAL_ORE:
		case DIAMOND_ORE:
		case EMERALD_ORE:
		case REDSTONE_ORE:
		case LAPIS_ORE:
		case QUARTZ_ORE:
		case CLAY:
		case ICE:
		case SNOW_BLOCK:
		case GLOWSTONE:
		case SEA_LANTERN:
		case PACKED_ICE:
		case STONE:
		case THIN_GLASS:
			Collection<ItemStack> drops = new ArrayList<ItemStack>();
			// The durability from the block state's data keeps the variant, such as the colour of
			// stained glass.
			drops.add(new ItemStack(block.getType(), 1, block.getState().getData().toItemStack().getDurability()));
			return drops;
		case GLOWING_REDSTONE_ORE:
			Collection<ItemStack> rdrops = new ArrayList<ItemStack>();
			// The lit state is dropped as REDSTONE_ORE, with the same data value.
			rdrops.add(new ItemStack(Material.REDSTONE_ORE, 1, block.getState().getData().toItemStack().getDurability()));
			return rdrops;
		default:
			return block.getDrops();
		}
	}
	
}
