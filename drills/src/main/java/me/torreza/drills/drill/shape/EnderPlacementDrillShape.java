/*
 * Same as its parent shape, except that only an ender chest counts as storage and the drill it
 * builds is an EnderDrill.
 */
package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.EnderDrill;
import me.torreza.drills.drill.NormalDrill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Same as the normal Placement Drill but then with an ender chest.
 */
public class EnderPlacementDrillShape extends PlacementDrillShape {
    
    public EnderPlacementDrillShape(RampenDrills plugin) {
        super(plugin);
    }
    
    @Override
    public String getShapeName() {
        return "enderplacement";
    }
    
    @Override
    protected boolean isChest(Material material) {
        // Overrides the inherited chest test, so the shulker setting and ordinary chests play no
        // part.
        return material == Material.ENDER_CHEST;
    }
    
    @Override
    protected NormalDrill createActualDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings,
            DrillPlayer player) {
        // The facing passed in is the direction from the chest at index 1 toward the head at index
        // 0.
        return new EnderDrill(drillBlocks, drillhead, drillBlocks[1].getFace(drillBlocks[0]),
                this, plugin, settings, player);
    }
}
