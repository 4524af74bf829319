/*
 * Tops up and draws down a furnace's stored burn time, using its fuel slot as a reserve. The
 * constructor fills fuelAmounts with the burn time one item of each material adds. removeFuel
 * calls hasAtleast to burn items from the slot until the stored time covers the request, then
 * subtracts the request and writes the state back.
 */
package me.torreza.drills.util;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;

class FuelUtil {
	
	/**
	 * Materials missing from this map are never burned, so hasAtleast fails for them.
	 */
	private HashMap<Material, Integer> fuelAmounts = new HashMap<Material, Integer>();
	
	FuelUtil() {
		fuelAmounts.put(Material.COAL_BLOCK, 14400);
		fuelAmounts.put(Material.BLAZE_ROD, 2400);
		fuelAmounts.put(Material.COAL, 1600);
		fuelAmounts.put(Material.WOOD, 300);
		fuelAmounts.put(Material.LOG, 300);
		fuelAmounts.put(Material.LOG_2, 300);
		fuelAmounts.put(Material.FENCE, 300);
		fuelAmounts.put(Material.BIRCH_FENCE, 300);
		fuelAmounts.put(Material.SPRUCE_FENCE, 300);
		fuelAmounts.put(Material.JUNGLE_FENCE, 300);
		fuelAmounts.put(Material.ACACIA_FENCE, 300);
		fuelAmounts.put(Material.DARK_OAK_FENCE, 300);
		fuelAmounts.put(Material.FENCE_GATE, 300);
		fuelAmounts.put(Material.BIRCH_FENCE_GATE, 300);
		fuelAmounts.put(Material.SPRUCE_FENCE_GATE, 300);
		fuelAmounts.put(Material.JUNGLE_FENCE_GATE, 300);
		fuelAmounts.put(Material.ACACIA_FENCE_GATE, 300);
		fuelAmounts.put(Material.DARK_OAK_FENCE_GATE, 300);
		fuelAmounts.put(Material.WOOD_STAIRS, 300);
		fuelAmounts.put(Material.BIRCH_WOOD_STAIRS, 300);
		fuelAmounts.put(Material.SPRUCE_WOOD_STAIRS, 300);
		fuelAmounts.put(Material.JUNGLE_WOOD_STAIRS, 300);
		fuelAmounts.put(Material.ACACIA_STAIRS, 300);
		fuelAmounts.put(Material.DARK_OAK_STAIRS, 300);
		fuelAmounts.put(Material.CHEST, 300);
		fuelAmounts.put(Material.TRAPPED_CHEST, 300);
		fuelAmounts.put(Material.WOOD_PLATE, 300);
		fuelAmounts.put(Material.BOOKSHELF, 300);
		fuelAmounts.put(Material.NOTE_BLOCK, 300);
		fuelAmounts.put(Material.TRAP_DOOR, 300);
		fuelAmounts.put(Material.WOOD_STEP, 150);
		fuelAmounts.put(Material.SAPLING, 100);
		fuelAmounts.put(Material.STICK, 100);
	}
	
	/**
	 * Not a pure check: when the stored burn time is not above amount and the stack can make up the
	 * rest, fuel items are burned into it until it reaches amount. Example: burn time 500, amount
	 * 2000, three coal: one coal is used, burn time becomes 2100, and two coal remain.
	 */
	private boolean hasAtleast(Block f, Integer amount) {
		if (!(f.getType() == Material.FURNACE || f.getType() == Material.BURNING_FURNACE)) return false;
		
		Furnace fur = (Furnace) f.getState();
		FurnaceInventory fInv = fur.getInventory();
		ItemStack fuel = fInv.getFuel();
		
		int current = fur.getBurnTime();
		// Strictly greater returns at once without touching fuel; an equal burn time goes on to
		// the fuel path.
		if (current > amount) return true;
		
		if (fuel != null) {
			Integer burnTime = fuelAmounts.get(fuel.getType());
			if (burnTime == null) return false;
			int fuelAmount = fuel.getAmount();
			// Fails before consuming anything when even the whole stack cannot reach amount.
			if (fuelAmount * burnTime + current < amount) return false;
			
			// Burns one item per pass, stopping as soon as current reaches amount.
			while (amount > current && fuelAmount > 0) {
				current += burnTime;fuelAmount--;
			}
			fuel.setAmount(fuelAmount);
			
			fur.setBurnTime((short) current);
			fur.update();
			fInv.setFuel(fuel);
			return true;
		}
		
		return false; // no fuel in the furnace
		
	}
	
	/**
	 * Asks for fuel plus hasAtleast so that at least hasAtleast is left after the subtraction.
	 * Example: request 20, keep 100, burn time 110 with coal in the slot: one coal lifts it to
	 * 1710, then 20 is taken, leaving 1690.
	 */
	boolean removeFuel(Block f, Integer fuel, Integer hasAtleast) {
		if (hasAtleast(f, fuel+hasAtleast)) {
			Furnace fur = (Furnace) f.getState();
			fur.setBurnTime((short) (fur.getBurnTime() - fuel));
			fur.update();
			return true;
		} else return false;
	}
	
	

}
