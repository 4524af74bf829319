/*
 * Mines the blocks in front of the drillhead, one task per block, then issues one no-op wait task
 * and finishes only when every target location is empty or liquid. isReady computes the target
 * locations once per reset, and getTask hands out a SimpleTask per block whose delay comes from
 * the drillhead. mineBlock advances nextBlock only on success, so a failed step repeats the same
 * block. isDone and getNextBlock share nextBlock and gravelWait, and isDone also rewinds them
 * after the wait, so a location that filled in again is mined on a new pass.
 */
package me.torreza.drills.drill.task;

import java.util.Collection;
import java.util.concurrent.Callable;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.events.DrillBreakEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

/**
 * A task handler to handle mining blocks
 */
public class MineTaskHandler implements DrillTaskHandler {
    private RampenDrills plugin;
    private Location[] toMine;
    private Drill drill;
    /**
     * Index into toMine of the next block to mine.
     */
    private int nextBlock;
    private boolean gravelWait;
    private int gravelWaitDelay;

    /**
     * Creates a MineTaskHandler object
     *
     * @param drill The drill to use
     * @param plugin The plugin object
     */
    public MineTaskHandler(Drill drill, RampenDrills plugin) {
        this.drill = drill;
        this.plugin = plugin;
        this.gravelWait = false;
        // Defaults to 6 when Drill.GravelWaitDelay is missing.
        gravelWaitDelay = plugin.getConfig().getInt("Drill.GravelWaitDelay", 6);
    }

    @Override
    public boolean isDone() {
        // Every block is handled but the wait has not been taken yet, so this is not done and
        // getTask can still issue the wait task.
        if (gravelWait == false && nextBlock >= toMine.length) {
            return false;
        }
        // The wait has been taken, so the pass restarts at index 0. If any location is no longer
        // empty or liquid, the next getTask mines toMine again from the start.
        if (nextBlock >= toMine.length) {
            nextBlock = 0;
            gravelWait = false;
            return allBlocksClear();
        }
        return false;
    }

    private boolean allBlocksClear() {
        for (Location location : toMine) {
            Block block = location.getBlock();
            if (!block.isEmpty() && !block.isLiquid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isReady() {
        // Targets are computed once and kept until reset clears them.
        if (toMine == null) {
            BlockFace direction = drill.getDirection();
            Block drillheadBlock = drill.getDrillShape().getDrillheadBlock(drill.getDrillBlocks());
            toMine = drill.getDrillhead().getNextBlocks(drillheadBlock.getLocation(), direction);
        }

        return true;
    }

    @Override
    public void reset() {
        toMine = null;
        nextBlock = 0;
        gravelWait = false;
    }

    @Override
    public DrillTask getTask() {
        Drillhead drillhead = drill.getDrillhead();
        Block block = getNextBlock();
        // A delay of -1 means the drillhead cannot mine the block.
        int delay = block == null ? -1 : drillhead.getBlockDelay(block);
        if (block == null || delay == -1) {
            // The first time past the end, a task of gravelWaitDelay that just returns true is
            // issued. Any other null block, or a block the drillhead cannot mine (delay -1), sends
            // a CantMine message and returns a null task.
            if (block == null && !gravelWait) {
                gravelWait = true;
                return new SimpleTask(gravelWaitDelay, () -> true);
            } else {
                messageDrillOwner("Drill.CantMine");
                return null;
            }
        }

        Callable<Boolean> mineBlock = () -> mineBlock(block);
        return new SimpleTask(delay, mineBlock);
    }

    private Block getNextBlock() {
        // The isDone call here can rewind nextBlock to 0 after the wait, in which case the first
        // location is returned again.
        if ((gravelWait == false && nextBlock >= toMine.length) || isDone()) {
            return null;
        }
        return toMine[nextBlock].getBlock();
    }

    private boolean mineBlock(Block block) {
        Drillhead drillhead = drill.getDrillhead();
        // The delay is checked again when the task runs, because the block may have changed during
        // the task's delay.
        int delay = drillhead.getBlockDelay(block);
        if (delay == -1) {
            messageDrillOwner("Drill.CantMine");
            return false;
        }

        Collection<ItemStack> drops = drillhead.getDrops(block);
        if (drill.getEmptyStorageSlots() < drops.size()) {
            messageDrillOwner("Drill.NoStorage");
            return false;
        }

        // Air still costs 1 fuel; any other block costs the drillhead's dig cost.
        int fuelCost = block.getType() == Material.AIR ? 1 : drillhead.getDigFuelCost();

        if (!drill.consumeFuel((short)fuelCost, (short) (delay + 15))) {
            messageDrillOwner("Drill.NoFuel");
            return false;
        }

        // Call DrillBreakEvent
        DrillBreakEvent event = new DrillBreakEvent(block, drill.getOwner().getPlayer(), drops, drill);
        // Listeners may cancel the event or change its drops, so the block is cleared only
        // afterwards, and the event's drops, not the original ones, are stored.
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            messageDrillOwner("Drill.DrillCantMine");
            return false;
        }

        block.setType(Material.AIR);
        nextBlock++;

        // storeItems returns whatever didn't fit, and those items are dropped at the mined block.
        Collection<ItemStack> items = drill.storeItems(event.getDrops());
        if (items.size() != 0) {
            // Drill can't store any more items, drop the leftover items in the world.
            items.forEach((item) -> block.getWorld().dropItemNaturally(block.getLocation(), item));
        }
        return true;
    }

    private void messageDrillOwner(String path) {
        plugin.messagePlayer(drill.getOwner(), path);
    }
}
