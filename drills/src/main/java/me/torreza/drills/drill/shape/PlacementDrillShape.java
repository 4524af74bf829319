package me.torreza.drills.drill.shape;

import java.util.function.Function;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.NormalDrill;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.task.MineTaskHandler;
import me.torreza.drills.drill.task.MultiTaskHandler;
import me.torreza.drills.drill.task.PlaceBlockTaskHandler;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * A drill shape that places blocks while it mines
 */
public class PlacementDrillShape extends DefaultDrillShape {
    /**
     * Creates a PlacementDrillShape object
     *
     * @param plugin The plugin object
     */
    public PlacementDrillShape(RampenDrills plugin) {
        super(plugin, Material.GOLD_BLOCK);
    }

    @Override
    public String getShapeName() {
        return "placement";
    }

    @Override
    protected Drill createDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings, DrillPlayer player) {
        NormalDrill drill = createActualDrill(drillBlocks, drillhead, settings, player);

        MultiTaskHandler multiTaskHandler = createAndSetupMultiTaskHandler(player, drill, plugin);
        drill.setDrillTaskHandler(multiTaskHandler);

        return drill;
    }

    /**
     * Sets up the drill task handler for the drill
     *
     * @param player The drill player
     * @param drill The drill
     * @param plugin The plugin object
     * @return A task handler to use with the drill
     */
    public static MultiTaskHandler createAndSetupMultiTaskHandler(DrillPlayer player, NormalDrill drill, RampenDrills plugin) {
        // MultiTaskHandler serves the first handler that is not done, so the add order below is
        // the run order: pattern block, then front block, then mining.
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler();

        PlaceBlockTaskHandler placeBlockTaskHandler = getPatternPlaceTaskHandler(player, drill, plugin, getPatternPlacementLocationGetter());
        // Null when the drill is vertical or the player has no selected pattern. The drill then
        // only places the front block and mines.
        if (placeBlockTaskHandler != null) {
            multiTaskHandler.addTaskHandler(placeBlockTaskHandler);
        }

        PlaceBlockTaskHandler frontBlockHandler = getFrontBlockPlacementHandler(plugin, drill);
        multiTaskHandler.addTaskHandler(frontBlockHandler);

        MineTaskHandler mineTaskHandler = new MineTaskHandler(drill, plugin);
        multiTaskHandler.addTaskHandler(mineTaskHandler);
        return multiTaskHandler;
    }

    /**
     * Creates the actual drill
     *
     * @param drillBlocks The drill's blocks
     * @param drillhead The drill's drillhead
     * @param settings The drill's settings
     * @param player The player using the drill
     * @return The drill
     */
    protected NormalDrill createActualDrill(Block[] drillBlocks, Drillhead drillhead, Settings settings, DrillPlayer player) {
        // The direction is the face of the second drill block that points at the first, so
        // drillBlocks must hold at least two blocks.
        return new NormalDrill(drillBlocks, drillhead, drillBlocks[1].getFace(drillBlocks[0]), this, plugin, settings, player);
    }

    /**
     * @return A function to get the location to place a new block at
     */
    public static Function<Drill, Block> getPatternPlacementLocationGetter() {
        // This is the block directly behind the furnace, one step against the drill direction.
        return drill -> drill.getDrillShape().getFurnaceBlock(drill.getDrillBlocks()).getRelative(drill.getDirection().getOppositeFace());
    }

    /**
     * Gets a PlaceBlockTaskHandler that will handle placing pattern blocks
     *
     * @param player The drill player
     * @param drill The drill
     * @param plugin The plugin object
     * @param placeLocation A function to get the location to place a new block from the drill
     * @return The pattern placer
     */
    public static PlaceBlockTaskHandler getPatternPlaceTaskHandler(DrillPlayer player, NormalDrill drill, RampenDrills plugin, Function<Drill, Block> placeLocation) {
        // Pattern placement is only set up for horizontal drills with a selected pattern.
        if (!drill.isVertical()) {
            if (player.getSelectedPattern() != null) {
                PlaceBlockTaskHandler backPlaceHandler = new PlaceBlockTaskHandler(drill, plugin, placeLocation);
                backPlaceHandler.setPattern(player.getSelectedPattern().getPattern());
                // Pattern blocks are only laid on an occluding block, unless config allows air
                // placement and every material of the pattern entry is solid.
                backPlaceHandler.setRequireSolidBlockUnder(true);
                return backPlaceHandler;
            }
        }
        return null;
    }

    /**
     * Gets a PlaceBlockTaskHandler that will handle placing blocks under the drill
     *
     * @param plugin The plugin object
     * @param drill The drill
     * @return A handler for placing blocks under the drill
     */
    public static PlaceBlockTaskHandler getFrontBlockPlacementHandler(RampenDrills plugin, Drill drill) {
        // The lambda reads the captured drill, not its argument.
        return new PlaceBlockTaskHandler(drill, plugin, (currentDrill) -> {
            Block furnace = drill.getFurnace().getBlock();
            // From the furnace, step away from the storage block, then one block in the drill
            // direction.
            return furnace.getRelative(furnace.getFace(drill.getStorageBlock()).getOppositeFace()).getRelative(drill.getDirection());
        });
    }
}
