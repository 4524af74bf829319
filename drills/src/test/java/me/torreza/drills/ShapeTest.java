/*
 * Checks drill variants that are picked by their blocks: ender-chest storage, placement drills
 * with gold side blocks that fill holes and lay patterns, large drills with a double chest,
 * shulker-box storage, a silk-touch head and a shape registered from outside. Each test builds a
 * drill, starts it with the tool and ticks the server. It then checks blocks and inventories
 * either where the drill stood or one block west, where it moved.
 */
package me.torreza.drills;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.COBBLESTONE;
import static org.bukkit.Material.DIAMOND_BLOCK;
import static org.bukkit.Material.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.torreza.drills.drill.shape.DefaultDrillShape;
import me.torreza.drills.events.DrillPlaceEvent;
import me.torreza.drills.exceptions.ShapeAlreadyExistsException;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ShapeTest extends StandInTest {

    @Test
    void enderDrillStoresInTheOwnersEnderChest() {
        buildDrill("DIAMOND_BLOCK", "ENDER_CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        run("put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 150");
        assertEquals(Material.ENDER_CHEST, block(0, 1, 0).getType());
        // Mined stone goes into the owner's ender chest, and the ender chest block moves with the
        // drill.
        assertTrue(count(server.getPlayer("Steve").getEnderChest(), STONE) >= 9);
    }

    @Test
    void placementDrillFillsItsPathAndLaysThePatternBehind() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "GOLD_BLOCK");
        joinWithTool("Steve", "rampen.drills.pattern.select");
        // The hole at 0 -1 0 lies under the furnace's next spot. The chest holds one cobblestone
        // to fill it and two rails for the rail pattern.
        run("set 0 -1 0 AIR", "put 1 1 0 COBBLESTONE 1", "put 1 1 0 RAIL 2", "as Steve rdrills pattern rail");
        run("put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 21");
        // After 21 ticks a rail is laid at 2 0 0, east of the furnace, and the hole is filled,
        // using up the cobblestone and one rail.
        assertEquals(Material.RAIL, block(2, 0, 0).getType());
        assertEquals(COBBLESTONE, block(0, -1, 0).getType());
        assertEquals(0, count(inventory(1, 1, 0), COBBLESTONE));
        assertEquals(1, count(inventory(1, 1, 0), Material.RAIL));
        // Once the drill has moved one block west, the next rail lands at 1 0 0, where the furnace
        // was.
        run("tick 130");
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        assertEquals(Material.RAIL, block(1, 0, 0).getType());
    }

    @Test
    void solidPatternEntriesOverAGapAreLaidInOrder() {
        // The pattern lists two solid blocks, which are laid one per step in list order.
        plugin.getConfig().set("Placement.Patterns.Road.Pattern", List.of("STONE", "COBBLESTONE"));
        config("Placement.AllowAirPlacementForSolidBlocks", true);
        buildDrill("DIAMOND_BLOCK", "CHEST", "GOLD_BLOCK");
        joinWithTool("Steve", "rampen.drills.pattern.select");
        // Glass replaces the stone row under z 0 along the whole path.
        run("fill -12 -1 0 3 -1 0 GLASS", "put 1 1 0 STONE 5", "put 1 1 0 COBBLESTONE 5", "as Steve rdrills pattern road", "put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 400");
        // Going west, three steps lay stone, cobblestone, stone, so the list starts over after its
        // last entry.
        assertEquals(STONE, block(2, 0, 0).getType());
        assertEquals(COBBLESTONE, block(1, 0, 0).getType());
        assertEquals(STONE, block(0, 0, 0).getType());
    }

    @Test
    void placementDrillOutOfBlocksStopsOnlyWhenConfigured() {
        joinWithTool("Steve", "rampen.drills.unlimited");
        buildDrill("DIAMOND_BLOCK", "CHEST", "GOLD_BLOCK", 0);
        // With nothing to place, by default the drill still moves and the hole stays air.
        run("set 0 -1 0 AIR", "put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 150");
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        assertEquals(AIR, block(0, -1, 0).getType());

        // With KeepMovingIfOutOfItems off, the drill stops before moving.
        config("Placement.KeepMovingIfOutOfItems", false);
        buildDrill("DIAMOND_BLOCK", "CHEST", "GOLD_BLOCK", 10);
        assertTrue(run("set 0 -1 10 AIR", "put 1 0 10 COAL 4", "click Steve 0 1 10", "tick 150").contains("Your drill is out of blocks to place."));
        assertEquals(DIAMOND_BLOCK, block(0, 1, 10).getType());
    }

    @Test
    void aCancelledPlaceEventPutsTheOldBlockBack() {
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPlace(DrillPlaceEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        buildDrill("DIAMOND_BLOCK", "CHEST", "GOLD_BLOCK");
        joinWithTool("Steve");
        // Cancelling the place event puts the water back, returns the cobblestone to the chest and
        // stops the drill before it moves.
        String out = run("set 0 -1 0 WATER", "put 1 1 0 COBBLESTONE 1", "put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 150");
        assertTrue(out.contains("Your drill is not allowed to place blocks here."), out);
        assertEquals(Material.WATER, block(0, -1, 0).getType());
        assertEquals(1, count(inventory(1, 1, 0), COBBLESTONE));
        assertEquals(DIAMOND_BLOCK, block(0, 1, 0).getType());
    }

    @Test
    void enderPlacementDrillPlacesFromTheEnderChest() {
        buildDrill("DIAMOND_BLOCK", "ENDER_CHEST", "GOLD_BLOCK");
        joinWithTool("Steve");
        // The only cobblestone is in the owner's ender chest, which serves as this drill's
        // storage.
        server.getPlayer("Steve").getEnderChest().addItem(new ItemStack(COBBLESTONE));
        run("set 0 -1 0 AIR", "put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 150");
        assertEquals(COBBLESTONE, block(0, -1, 0).getType());
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        assertTrue(count(server.getPlayer("Steve").getEnderChest(), STONE) >= 9);
    }

    /** Two chests in a row from the head, an upper slab under the first, the furnace under the second. */
    private void buildLarge(String head, String side) {
        run("fill -12 -2 -3 3 -1 3 STONE", "fill -12 0 -3 -1 5 3 STONE", "set 0 1 0 " + head, "set 1 1 0 CHEST", "set 2 1 0 CHEST",
                "set 1 0 0 SMOOTH_STONE_SLAB top", "set 2 0 0 FURNACE", "set 2 0 -1 " + side, "set 2 0 1 " + side, "put 2 0 0 COAL 8");
    }

    @Test
    void largeDrillMovesItsDoubleChestWithTheLargeSize() {
        buildLarge("NETHERITE_BLOCK", "IRON_BLOCK");
        joinWithTool("Steve", "rampen.drills.large");
        run("put 1 1 0 DIRT 3", "click Steve 0 1 0", "tick 250");
        // The large drill clears a 5 by 5 plane, y 0 to 4 and z -2 to 2. So -1 4 2 and -1 0 -2
        // turn to air while y 5 and z 3 stay stone, and at least 24 stone reaches the double
        // chest.
        assertEquals(Material.NETHERITE_BLOCK, block(-1, 1, 0).getType());
        // The dirt put at 1 1 0 is found at 0 1 0, so the chest's contents move with it.
        assertEquals(3, count(inventory(0, 1, 0), Material.DIRT));
        assertTrue(count(inventory(1, 1, 0), STONE) >= 24);
        assertEquals(Material.SMOOTH_STONE_SLAB, block(0, 0, 0).getType());
        assertEquals(Material.FURNACE, block(1, 0, 0).getType());
        assertEquals(AIR, block(2, 1, 0).getType());
        assertEquals(AIR, block(-1, 4, 2).getType());
        assertEquals(AIR, block(-1, 0, -2).getType());
        assertEquals(STONE, block(-1, 5, 0).getType());
        assertEquals(STONE, block(-1, 0, 3).getType());
    }

    @Test
    void largePlacementDrillFillsItsPath() {
        buildLarge("DIAMOND_BLOCK", "GOLD_BLOCK");
        joinWithTool("Steve");
        // The hole at 1 -1 0 lies under the furnace's next spot and is filled with the cobblestone
        // from the second chest.
        run("set 1 -1 0 AIR", "put 2 1 0 COBBLESTONE 1", "click Steve 0 1 0", "tick 150");
        assertEquals(COBBLESTONE, block(1, -1, 0).getType());
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
    }

    @Test
    void shulkerBoxesServeAsStorageOnlyWhileAllowed() {
        joinWithTool("Steve", "rampen.drills.unlimited");
        buildDrill("DIAMOND_BLOCK", "RED_SHULKER_BOX", "IRON_BLOCK", 0);
        // Without AllowShulkerBoxes the box is not accepted as storage, and the click prints
        // nothing.
        assertEquals("", run("put 1 0 0 COAL 4", "click Steve 0 1 0"));

        config("Drill.AllowShulkerBoxes", true);
        // Once shulker boxes are allowed, the same click starts the drill, which keeps the box as
        // storage and fills it with stone.
        run("click Steve 0 1 0", "tick 150");
        assertEquals(Material.RED_SHULKER_BOX, block(0, 1, 0).getType());
        assertTrue(count(inventory(0, 1, 0), STONE) >= 9);
    }

    @Test
    void silkTouchHeadDropsListedBlocksAsThemselves() {
        joinWithTool("Steve", "rampen.drills.unlimited", "rampen.drills.silk");
        buildDrill("EMERALD_BLOCK", "CHEST", "IRON_BLOCK", 0);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 10);
        // Both planes are glowing redstone ore. After 100 ticks the emerald head's chest holds
        // nine REDSTONE_ORE and the diamond head's chest nine GLOWING_REDSTONE_ORE, one per block.
        run("fill -1 0 -1 -1 2 1 GLOWING_REDSTONE_ORE", "fill -1 0 9 -1 2 11 GLOWING_REDSTONE_ORE",
                "put 1 0 0 COAL 4", "put 1 0 10 COAL 4", "click Steve 0 1 0", "click Steve 0 1 10", "tick 100");
        assertEquals(9, count(inventory(1, 1, 0), Material.REDSTONE_ORE));
        assertEquals(9, count(inventory(1, 1, 10), Material.GLOWING_REDSTONE_ORE));
    }

    @Test
    void anotherPluginsShapeDrivesDrillsAndNamesStayUnique() {
        // The added shape takes redstone blocks as its side blocks. A second shape whose name
        // differs only in case is refused with ShapeAlreadyExistsException.
        plugin.getDrillHandler().addDrillShape(new DefaultDrillShape(plugin, Material.REDSTONE_BLOCK) {
            @Override
            public String getShapeName() {
                return "redstone";
            }
        });
        assertThrows(ShapeAlreadyExistsException.class, () -> plugin.getDrillHandler().addDrillShape(new DefaultDrillShape(plugin) {
            @Override
            public String getShapeName() {
                return "Redstone";
            }
        }));
        buildDrill("DIAMOND_BLOCK", "CHEST", "REDSTONE_BLOCK");
        joinWithTool("Steve");
        // The drill built with redstone side blocks starts and steps west under the added shape.
        assertTrue(run("put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 150").contains("The drill started."));
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
    }
}
