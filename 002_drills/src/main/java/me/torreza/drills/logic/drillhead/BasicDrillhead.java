package me.torreza.drills.logic.drillhead;

import java.util.Collection;

import javax.annotation.Nullable;

import me.torreza.drills.util.blocks.GetNextBlocks;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BasicDrillhead implements IDrillhead {

	private Material material;
	private double fuelModifier,speedModifier;
	private String perm;
	private GetNextBlocks gnb;
	
	BasicDrillhead(Material m, double fuelModifier, double speedModifier, @Nullable String permission, GetNextBlocks gnb){
		this.material = m;
		this.speedModifier = speedModifier;
		this.fuelModifier = fuelModifier;
		this.gnb = gnb;
		this.perm = permission;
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
	
}
