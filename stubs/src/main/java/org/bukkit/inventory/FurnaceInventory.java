// Stand-in for the Bukkit API's FurnaceInventory (no registry serves the Bukkit API): smelting, fuel and result slots.
package org.bukkit.inventory;

public class FurnaceInventory extends Inventory {
    public FurnaceInventory() {
        super(3);
    }

    public ItemStack getFuel() {
        return slots[1];
    }

    public void setFuel(ItemStack stack) {
        setItem(1, stack);
    }
}
