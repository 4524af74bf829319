// Stand-in for the Bukkit API's Chest (no registry serves the Bukkit API). Chests placed by the
// stand-in server stand alone, so the inventory is this block's own.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends Container {
    Chest(Block block) {
        super(block);
    }

    public Inventory getBlockInventory() {
        return getInventory();
    }
}
