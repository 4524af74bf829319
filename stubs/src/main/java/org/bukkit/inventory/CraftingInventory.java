// Stand-in for the Bukkit API's CraftingInventory (no registry serves the Bukkit API): the crafting grid.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    public CraftingInventory() {
        super(9);
    }

    public ItemStack[] getMatrix() {
        return getContents();
    }
}
