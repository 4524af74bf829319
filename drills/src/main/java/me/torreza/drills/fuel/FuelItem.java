/*
 * Contract for configured fuels: item matching and the burn time granted.
 */
package me.torreza.drills.fuel;

import org.bukkit.inventory.ItemStack;

public interface FuelItem {
    boolean matches(ItemStack itemStack);
    int getFuelValue();
}
