/*
 * Pays a drill's fuel cost from a furnace, first from stored burn time and then by using up fuel
 * items. It returns whether the cost could be paid.
 */
package me.torreza.drills.fuel;

import me.torreza.drills.RampenDrills;

import org.bukkit.block.Furnace;
import org.bukkit.inventory.ItemStack;

public class FurnaceUtil {

    private FuelHandler fuelHandler;

    public FurnaceUtil(FuelHandler fuelHandler){
        this.fuelHandler = fuelHandler;
    }

    public boolean consumeFuel(Furnace furnace, short toRemove, short required){
        if(!RampenDrills.getInstance().isUseFuel())
            return true;

        // The furnace must hold toRemove plus required, but only toRemove is taken, so required
        // acts as a reserve that has to be present.
        short neededBurnTime = (short) (toRemove + required);
        short currentBurnTime = furnace.getBurnTime();

        if(currentBurnTime >= neededBurnTime){
            removeBurnTime(furnace, toRemove);
            return true;
        }

        if(furnace.getInventory().getFuel() == null)
            return false;

        ItemStack fuel = furnace.getInventory().getFuel().clone();
        int fuelBurnTime = fuelHandler.getFuelValue(fuel);

        // This also prevents division by 0
        if(fuelBurnTime == 0 || fuel.getAmount() * fuelBurnTime + currentBurnTime < neededBurnTime)
            return false;

        // Example: toRemove 10, required 50, current burn time 20 and 16 per item give ceil(40 /
        // 16) = 3 items, leaving 3 * 16 + 20 - 10 = 58 burn time.
        int fuelAmountNeeded = (int) Math.ceil((double)(neededBurnTime - currentBurnTime) / fuelBurnTime);

        if(fuelAmountNeeded > fuel.getAmount())
            return false;

        fuel.setAmount(fuel.getAmount() - fuelAmountNeeded);
        furnace.getInventory().setFuel(fuel);
        setBurnTime(furnace, (short)(fuelBurnTime * fuelAmountNeeded + currentBurnTime - toRemove));
        return true;
    }

    private static void removeBurnTime(Furnace furnace, short burnTime){
        setBurnTime(furnace, (short) (furnace.getBurnTime() - burnTime));
    }

    private static void setBurnTime(Furnace furnace, short burnTime){
        // The burn time is written to a freshly read state of the block and pushed with update,
        // not to the snapshot that was passed in.
        furnace = (Furnace) furnace.getBlock().getState();
        furnace.setBurnTime(burnTime);
        furnace.update();
    }
}
