/*
 * Fuel entry that matches items equal to a template stack apart from amount, so material and all
 * meta must agree.
 */
package me.torreza.drills.fuel;

import org.bukkit.inventory.ItemStack;

public class FuelItemStack implements FuelItem {

    private final ItemStack itemStack;
    private final int fuelValue;

    public FuelItemStack(ItemStack itemStack, int fuelValue) {
        this.itemStack = itemStack;
        this.fuelValue = fuelValue;
    }

    @Override
    public boolean matches(ItemStack itemStack) {
        return this.itemStack.isSimilar(itemStack);
    }

    @Override
    public int getFuelValue() {
        return fuelValue;
    }
}
