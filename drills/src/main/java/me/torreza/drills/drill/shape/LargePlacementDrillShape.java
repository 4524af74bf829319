package me.torreza.drills.drill.shape;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.NormalDrill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.task.MultiTaskHandler;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Represents a larger drill that can also place blocks (see {@link PlacementDrillShape}).
 * <br>
 * Same layout as the large drill, but with gold blocks as side blocks.
 */
public class LargePlacementDrillShape extends LargeDrillShape {
    
    public LargePlacementDrillShape(RampenDrills plugin) {
        // Gold side blocks are what tell this shape apart from the plain large drill.
        super(plugin, Material.GOLD_BLOCK);
    }
    
    @Override
    public String getShapeName() {
        return "largeplacement";
    }
    
    /**
     * Create a new drill, inserting a {@link MultiTaskHandler} instead of a normal drill task handler.
     */
    @Override
    protected Drill createDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings, DrillPlayer player) {
        // The cast relies on the inherited createDrill returning a NormalDrill.
        final NormalDrill drill = (NormalDrill) super.createDrill(drillBlocks, drillhead, settings, player);
        final MultiTaskHandler multiTaskHandler = PlacementDrillShape.createAndSetupMultiTaskHandler(player, drill, plugin);
        // The handler is swapped after construction, so the drill runs with the multi-task handler
        // instead of the one it was built with.
        drill.setDrillTaskHandler(multiTaskHandler);
        
        return drill;
    }
}
