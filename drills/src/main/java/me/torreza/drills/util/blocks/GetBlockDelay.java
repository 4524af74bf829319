package me.torreza.drills.util.blocks;

import java.util.HashSet;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * A helper class to determine how long a delay shall be for a block based on its type.
 *
 */
public class GetBlockDelay {
    
    private HashSet<Material> blacklist = new HashSet<Material>();
    private RampenDrills plugin;
    private Long shortDelay = 10L;
    private Long longDelay = 50L;
    private Long slowShortDelay = 30L;
    private Long slowLongDelay = 150L;
    
    public GetBlockDelay(RampenDrills plugin) {
        this.plugin = plugin;
        reloadValues();
    }
    
    /**
     * Reads config values and sets local fields accordingly based on them.
     */
    public void reloadValues() {
        // Cleared before refilling so entries removed from the config do not linger after a
        // reload.
        blacklist.clear();
        for (String s : plugin.getConfig().getStringList("Drill.Blacklist")) {
            // Material.valueOf needs the exact enum name, so "obsidian" fails. Bad or null entries
            // are logged and skipped.
            try {
                blacklist.add(Material.valueOf(s));
            } catch (IllegalArgumentException | NullPointerException e) {
                plugin.getLogger().warning("Could not add material '" + s + "' to the blacklist.");
            }
        }
        // These overwrite the field initializers. Bukkit returns 0 for a missing key without a
        // default.
        shortDelay = plugin.getConfig().getLong("Drill.FastShortDelay");
        longDelay = plugin.getConfig().getLong("Drill.FastLongDelay");
        slowShortDelay = plugin.getConfig().getLong("Drill.SlowShortDelay");
        slowLongDelay = plugin.getConfig().getLong("Drill.SlowLongDelay");
    }
    
    /**
     * Determine how long the delay shall be based on whether the player using the drill has fast permission.
     * Different delays are used based on the type of the block. Most blocks use the short delay while obsidian
     * uses the long delay.
     *
     * Air blocks always use a fixed delay of 2L, which is not configurable.
     *
     * @param p the DrillPlayer that activated the drill
     * @param block the Block that were hit by the drill
     *
     * @return
     * The delay in ticks for this block.
     * 2L if the block is air.
     * null if the block material is blacklisted
     */
    public Long getBlockDelay(DrillPlayer p, Block block) {
        // Blacklist is checked first, so a blacklisted material returns null even if it is
        // obsidian or air. Callers must handle null.
        if (blacklist.contains(block.getType())) {
            return null;
        }
        // Permission only picks the fast or slow pair. Air stays at 2 ticks either way.
        if (p.hasPermission("rampen.drills.fast")) {
            return getBlockDelay(block);
        } else {
            if (block.getType() == Material.OBSIDIAN) {
                return slowLongDelay;
            }
            if (block.getType() == Material.AIR) {
                return 2L; // Fixed delay for air
            }
            return slowShortDelay;
        }
    }
    
    /**
     * The fast delay for a block, without the blacklist check: 2L for air, the long delay for
     * obsidian and the short delay for every other block.
     *
     * @param block the Block hit by the drill
     *
     * @return The delay in ticks for this block.
     */
    public Long getBlockDelay(Block block) {
        if (block.getType() == Material.OBSIDIAN) {
            return longDelay;
        }
        if (block.getType() == Material.AIR) {
            return 2L; // Fixed delay for air
        }
        return shortDelay;
    }
}
