/*
 * Fuel entry matched only by material and custom model data, so name, lore and other meta are
 * ignored.
 */
package me.torreza.drills.fuel;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class FuelItemCustomData implements FuelItem {
    private final int customModelData;
    private final Material material;
    private final int fuelValue;

    public FuelItemCustomData(Material material, int fuelValue, int customModelData) {
        this.customModelData = customModelData;
        this.material = material;
        this.fuelValue = fuelValue;
    }

    @Override
    public boolean matches(ItemStack itemStack) {
        if(itemStack.getType() != material)
            return false;
        // Items without meta or without custom model data never match, even when the configured
        // model data is 0.
        if(!itemStack.hasItemMeta() || !itemStack.getItemMeta().hasCustomModelData())
            return false;
        return itemStack.getItemMeta().getCustomModelData() == customModelData;
    }

    @Override
    public int getFuelValue() {
        return fuelValue;
    }
}
