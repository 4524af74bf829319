/*
 * Reuses the default five-block layout and search, but accepts only an ender chest as the storage
 * block and builds an EnderDrill.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.EnderDrill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Basically the same as the default drill, but replaces the chest with an ender chest.
 *
 * @see DefaultDrillShape
 */
public class EnderDrillShape extends DefaultDrillShape {
    
    public EnderDrillShape(RampenDrills plugin) {
        super(plugin);
    }
    
    @Override
    public String getShapeName() {
        return "ender";
    }
    
    @Override
    protected boolean isChest(Material material) {
        // Replaces the inherited check entirely, so ordinary chests and shulker boxes never match,
        // whatever the shulker setting.
        return material == Material.ENDER_CHEST;
    }
    
    @Override
    protected Drill createDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings, DrillPlayer player) {
        // Facing is derived as in the default shape, from the chest toward the head.
        return new EnderDrill(drillBlocks, drillhead, drillBlocks[1].getFace(drillBlocks[0]),
                this, plugin, settings, player);
    }
}
