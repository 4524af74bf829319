/*
 * A NormalDrill that keeps mined items in its owner's ender chest instead of a container in the
 * drill. getEmptyStorageSlots and storeItems, inherited from NormalDrill, therefore work on the
 * ender chest.
 */
package me.torreza.drills.drill;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.shape.DrillShape;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.Inventory;

public class EnderDrill extends NormalDrill {

	public EnderDrill(Block[] drill, Drillhead drillhead, BlockFace direction, DrillShape drillShape, RampenDrills plugin, Settings settings, DrillPlayer owner) {
		super(drill, drillhead, direction, drillShape, plugin, settings, owner);
	}
	
	@Override
	public Inventory getStorageInventory() {
		return owner.getPlayer().getEnderChest();
	}
}
