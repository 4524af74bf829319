// Stand-in for the Bukkit API's Container (no registry serves the Bukkit API): a block state whose
// inventory is the block's own live inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class Container extends BlockState implements InventoryHolder {
    Container(Block block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        return block.getInventory();
    }
}
