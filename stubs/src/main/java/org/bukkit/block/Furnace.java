// Stand-in for the Bukkit API's Furnace (no registry serves the Bukkit API): burn and cook time are
// part of the snapshot, the inventory is the block's own.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends Container {
    private short burnTime, cookTime;

    Furnace(Block block) {
        super(block);
        burnTime = block.burnTime;
        cookTime = block.cookTime;
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    public short getCookTime() {
        return cookTime;
    }

    public void setCookTime(short cookTime) {
        this.cookTime = cookTime;
    }

    @Override
    public FurnaceInventory getInventory() {
        return (FurnaceInventory) super.getInventory();
    }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics))
            return false;
        block.setFurnaceTimes(burnTime, cookTime);
        return true;
    }
}
