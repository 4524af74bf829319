/*
 * Drill head whose behaviour is set entirely by constructor values: a material, fuel and speed
 * multipliers, an optional permission, allowed shape names, a base dig fuel cost and two strategy
 * objects. Next-block lookup goes to gnb and per-block delay to gbd. The multipliers scale fuel
 * costs and delays, and settings marks blocks that get -1 instead of a delay.
 */
package me.torreza.drills.drill.drillhead;

import java.util.Collection;

import javax.annotation.Nullable;

import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.util.blocks.GetBlockDelay;
import me.torreza.drills.util.blocks.GetNextBlocks;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BasicDrillhead implements Drillhead {

	private Material material;
	private double fuelModifier,speedModifier;
	private String perm;
	private GetNextBlocks gnb;
	private String[] shapes;
	private int digFuelCost;
	private GetBlockDelay gbd;
	private Settings settings;
	
	/**
	 * Package-private, so only code in this package can create instances; permission may be null.
	 */
	BasicDrillhead(Material m, double fuelModifier, double speedModifier, @Nullable String permission, GetNextBlocks gnb,
			String[] shapes, int digFuelCost, GetBlockDelay gbd, Settings settings){
		this.material = m;
		this.speedModifier = speedModifier;
		this.fuelModifier = fuelModifier;
		this.gnb = gnb;
		this.perm = permission;
		this.shapes = shapes;
		this.digFuelCost = digFuelCost;
		this.gbd = gbd;
		this.settings = settings;
	}
	
	@Override
	public boolean hasPerm(Player p){
		// A null permission lets every player use this head.
		return perm == null || p.hasPermission(perm);
	}
	
	@Override
	public Location[] getNextBlocks(Location loc, BlockFace direction){
		return gnb.getNextBlockLocations(loc, direction);
	}
	
	@Override
	public Collection<ItemStack> getDrops(Block block){
		return block.getDrops();
	}

	@Override
	public Material getMaterial() {
		return material;
	}

	@Override
	public int applyFuelModifier(int baseValue) {
		// Truncates toward zero: 3 with 1.5 gives 4.
		return (int) (baseValue*fuelModifier);
	}

	@Override
	public long applySpeedModifier(Long baseValue) {
		// Divides the tick delay: 40 with 2.0 gives 20. A modifier of 0 yields Long.MAX_VALUE.
		return (long) (baseValue/speedModifier);
	}
	
	@Override
	public String[] getAllowedShapes() {
		return shapes;
	}
	
	@Override
	public int getDigFuelCost() {
		// Scales the stored base cost on every call, e.g. 5 with 0.5 gives 2.
		return applyFuelModifier(digFuelCost);
	}
	
	/**
	 * The blacklist check comes first, so blacklisted blocks never reach gbd; otherwise a base
	 * delay of 30 with speedModifier 1.5 returns 20.
	 */
	@Override
	public int getBlockDelay(Block block) {
		if(settings.isBlacklisted(block.getType()))
			return -1;
		return (int) applySpeedModifier(gbd.getBlockDelay(block));
	}
	
}
