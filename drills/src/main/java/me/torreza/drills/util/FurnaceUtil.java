/*
 * Charges a furnace's burn time for drill work when RampenDrills has fuel use enabled, refilling
 * the burn time from the furnace's fuel slot when it runs short. consumeFuel asks hasBurnTime
 * whether the burn time covers the amount to take plus a reserve. hasBurnTime burns fuel items by
 * their value in the static fuelAmounts table, which the static block fills on class load. After
 * that, consumeFuel reads the block state again and subtracts only the amount to take, so the
 * order of calls matters.
 */
package me.torreza.drills.util;

import java.util.HashMap;

import me.torreza.drills.RampenDrills;

import org.bukkit.Material;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;

public class FurnaceUtil {

    /**
     * Every member is static, so an instance of this class holds no state.
     */
    public FurnaceUtil()
    {
    }

    /**
     * Returns true without touching the furnace when fuel use is off. Otherwise it needs toRemove
     * plus required burn time but takes away only toRemove, so required stays behind as a reserve.
     * For example, with burn time 1000, toRemove 200 and required 300, the need is 500, the check
     * passes and 800 is left.
     */
    public static boolean consumeFuel(Furnace furnace, short toRemove, short required)
    {
        if (!RampenDrills.getInstance().isUseFuel())
        {
            return true;
        }
        else
        {
            // Java adds the two shorts as an int and narrows the result back to short, so callers
            // must keep the sum within short range.
            short needed = (short) (toRemove + required);
            if (hasBurnTime(furnace, needed))
            {
                // Reads the block state again so the subtraction starts from the burn time as
                // stored after hasBurnTime's update, including any fuel it just burned.
                furnace = (Furnace) furnace.getBlock().getState();
                // This cannot go below required, because the check above ensured the burn time is
                // at least toRemove plus required.
                furnace.setBurnTime((short) (furnace.getBurnTime() - toRemove));
                furnace.update();
                return true;
            }
            else
            {
                // Nothing is changed on failure, since hasBurnTime only writes when the whole need
                // can be covered.
                return false;
            }
        }
    }

    /**
     * Checks whether the furnace has the needed burntime, adding it from the fuel slot when it has not.
     *
     * @param furnace the furnace to check
     * @param burnTime the burntime needed
     * @return true when the furnace has or was given the burntime, false when not
     */
    private static boolean hasBurnTime(Furnace furnace, short burnTime)
    {
        short currentBurnTime = furnace.getBurnTime();
        // When the burn time already covers the need, the fuel slot is left untouched.
        if (currentBurnTime >= burnTime)
        {
            return true;
        }
        else
        {
            FurnaceInventory furnaceInventory = furnace.getInventory();
            ItemStack fuelItem = furnaceInventory.getFuel();
            // An empty fuel slot means nothing can be added, so the check fails.
            if (fuelItem == null)
            {
                return false;
            }
            // A material that is not in fuelAmounts gives null here, and the condition below then
            // treats it as unusable fuel.
            Integer fuelBurnTime = fuelAmounts.get(fuelItem.getType());
            int fuelAmount = fuelItem.getAmount();
            // The stored burn time and the whole stack must cover the need. With 0 burn time, a
            // need of 500 and planks worth 300, 2 planks must be present.
            if (fuelBurnTime != null && fuelAmount * fuelBurnTime + currentBurnTime >= burnTime)
            {
                // Burns one item at a time until the need is met. In the plank case, two planks
                // give 600 and two are removed from the stack.
                while (burnTime > currentBurnTime && fuelAmount > 0)
                {
                    // The compound assignment narrows the int sum back into the short burn time.
                    currentBurnTime += fuelBurnTime;
                    fuelAmount--;
                }
                // A stack that was burned through entirely is set to amount 0 rather than removed.
                fuelItem.setAmount(fuelAmount);
                // The burn time is written and the block updated before the shrunken stack is put
                // back into the fuel slot.
                furnace.setBurnTime(currentBurnTime);
                furnace.update();
                furnaceInventory.setFuel(fuelItem);
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * The amount of burntime each item provides.
     */
    private static HashMap<Material, Integer> fuelAmounts = new HashMap<>();

    /**
     * Runs once when the class loads, so every lookup in hasBurnTime sees the complete table.
     * Materials left out here cannot be burned by the drill.
     */
    static
    {
        // A coal block is worth nine coal: 9 × 1600 = 14400.
        fuelAmounts.put(Material.COAL_BLOCK, 14400);
        fuelAmounts.put(Material.BLAZE_ROD, 2400);
        fuelAmounts.put(Material.COAL, 1600);
        fuelAmounts.put(Material.CHARCOAL, 1600);
        fuelAmounts.put(Material.DRIED_KELP_BLOCK, 4000);
        // Planks, wood, logs and stripped logs of every kind are worth 300 each.
        fuelAmounts.put(Material.ACACIA_PLANKS, 300);
        fuelAmounts.put(Material.BIRCH_PLANKS, 300);
        fuelAmounts.put(Material.DARK_OAK_PLANKS, 300);
        fuelAmounts.put(Material.JUNGLE_PLANKS, 300);
        fuelAmounts.put(Material.SPRUCE_PLANKS, 300);
        fuelAmounts.put(Material.OAK_PLANKS, 300);
        fuelAmounts.put(Material.ACACIA_WOOD, 300);
        fuelAmounts.put(Material.BIRCH_WOOD, 300);
        fuelAmounts.put(Material.DARK_OAK_WOOD, 300);
        fuelAmounts.put(Material.JUNGLE_WOOD, 300);
        fuelAmounts.put(Material.SPRUCE_WOOD, 300);
        fuelAmounts.put(Material.OAK_WOOD, 300);
        fuelAmounts.put(Material.ACACIA_LOG, 300);
        fuelAmounts.put(Material.BIRCH_LOG, 300);
        fuelAmounts.put(Material.DARK_OAK_LOG, 300);
        fuelAmounts.put(Material.JUNGLE_LOG, 300);
        fuelAmounts.put(Material.SPRUCE_LOG, 300);
        fuelAmounts.put(Material.OAK_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_ACACIA_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_BIRCH_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_DARK_OAK_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_JUNGLE_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_SPRUCE_LOG, 300);
        fuelAmounts.put(Material.STRIPPED_OAK_LOG, 300);
        fuelAmounts.put(Material.ACACIA_FENCE, 300);
        fuelAmounts.put(Material.BIRCH_FENCE, 300);
        fuelAmounts.put(Material.DARK_OAK_FENCE, 300);
        fuelAmounts.put(Material.JUNGLE_FENCE, 300);
        fuelAmounts.put(Material.SPRUCE_FENCE, 300);
        fuelAmounts.put(Material.OAK_FENCE, 300);
        fuelAmounts.put(Material.ACACIA_FENCE_GATE, 300);
        fuelAmounts.put(Material.BIRCH_FENCE_GATE, 300);
        fuelAmounts.put(Material.DARK_OAK_FENCE_GATE, 300);
        fuelAmounts.put(Material.JUNGLE_FENCE_GATE, 300);
        fuelAmounts.put(Material.SPRUCE_FENCE_GATE, 300);
        fuelAmounts.put(Material.OAK_FENCE_GATE, 300);
        fuelAmounts.put(Material.ACACIA_STAIRS, 300);
        fuelAmounts.put(Material.BIRCH_STAIRS, 300);
        fuelAmounts.put(Material.DARK_OAK_STAIRS, 300);
        fuelAmounts.put(Material.JUNGLE_STAIRS, 300);
        fuelAmounts.put(Material.SPRUCE_STAIRS, 300);
        fuelAmounts.put(Material.OAK_STAIRS, 300);
        // Buttons are worth a third of a plank, so a need of 300 takes three buttons.
        fuelAmounts.put(Material.ACACIA_BUTTON, 100);
        fuelAmounts.put(Material.BIRCH_BUTTON, 100);
        fuelAmounts.put(Material.DARK_OAK_BUTTON, 100);
        fuelAmounts.put(Material.JUNGLE_BUTTON, 100);
        fuelAmounts.put(Material.SPRUCE_BUTTON, 100);
        fuelAmounts.put(Material.OAK_BUTTON, 100);
        // A slab is worth half a plank, so two slabs equal one plank.
        fuelAmounts.put(Material.ACACIA_SLAB, 150);
        fuelAmounts.put(Material.BIRCH_SLAB, 150);
        fuelAmounts.put(Material.DARK_OAK_SLAB, 150);
        fuelAmounts.put(Material.JUNGLE_SLAB, 150);
        fuelAmounts.put(Material.SPRUCE_SLAB, 150);
        fuelAmounts.put(Material.OAK_SLAB, 150);
        fuelAmounts.put(Material.ACACIA_SIGN, 200);
        fuelAmounts.put(Material.BIRCH_SIGN, 200);
        fuelAmounts.put(Material.DARK_OAK_SIGN, 200);
        fuelAmounts.put(Material.JUNGLE_SIGN, 200);
        fuelAmounts.put(Material.SPRUCE_SIGN, 200);
        fuelAmounts.put(Material.OAK_SIGN, 200);
        fuelAmounts.put(Material.ACACIA_SAPLING, 100);
        fuelAmounts.put(Material.BIRCH_SAPLING, 100);
        fuelAmounts.put(Material.DARK_OAK_SAPLING, 100);
        fuelAmounts.put(Material.JUNGLE_SAPLING, 100);
        fuelAmounts.put(Material.SPRUCE_SAPLING, 100);
        fuelAmounts.put(Material.OAK_SAPLING, 100);
        fuelAmounts.put(Material.ACACIA_BOAT, 1200);
        fuelAmounts.put(Material.BIRCH_BOAT, 1200);
        fuelAmounts.put(Material.DARK_OAK_BOAT, 1200);
        fuelAmounts.put(Material.JUNGLE_BOAT, 1200);
        fuelAmounts.put(Material.SPRUCE_BOAT, 1200);
        fuelAmounts.put(Material.OAK_BOAT, 1200);
        fuelAmounts.put(Material.ACACIA_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.BIRCH_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.DARK_OAK_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.JUNGLE_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.SPRUCE_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.OAK_PRESSURE_PLATE, 300);
        fuelAmounts.put(Material.ACACIA_TRAPDOOR, 300);
        fuelAmounts.put(Material.BIRCH_TRAPDOOR, 300);
        fuelAmounts.put(Material.DARK_OAK_TRAPDOOR, 300);
        fuelAmounts.put(Material.JUNGLE_TRAPDOOR, 300);
        fuelAmounts.put(Material.SPRUCE_TRAPDOOR, 300);
        fuelAmounts.put(Material.OAK_TRAPDOOR, 300);
        fuelAmounts.put(Material.ACACIA_DOOR, 200);
        fuelAmounts.put(Material.BIRCH_DOOR, 200);
        fuelAmounts.put(Material.DARK_OAK_DOOR, 200);
        fuelAmounts.put(Material.JUNGLE_DOOR, 200);
        fuelAmounts.put(Material.SPRUCE_DOOR, 200);
        fuelAmounts.put(Material.OAK_DOOR, 200);
        // A stick is worth 100, so a need of 500 from empty burn time uses five sticks.
        fuelAmounts.put(Material.STICK, 100);
        fuelAmounts.put(Material.CHEST, 300);
        fuelAmounts.put(Material.TRAPPED_CHEST, 300);
        fuelAmounts.put(Material.BOOKSHELF, 300);
        fuelAmounts.put(Material.NOTE_BLOCK, 300);
        fuelAmounts.put(Material.LECTERN, 300);
        fuelAmounts.put(Material.COMPOSTER, 300);
        fuelAmounts.put(Material.BARREL, 300);
        fuelAmounts.put(Material.SCAFFOLDING, 400);
        // Bamboo has the smallest value in the table. A need of 500 from empty burn time takes ten
        // pieces, and the stack must hold at least ten.
        fuelAmounts.put(Material.BAMBOO, 50);
    }

}
