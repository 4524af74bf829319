package me.torreza.drills;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.DIAMOND_BLOCK;
import static org.bukkit.Material.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import me.torreza.drills.events.DrillBreakEvent;
import me.torreza.drills.events.DrillMoveEvent;
import me.torreza.drills.events.DrillStartEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class DrillTest extends StandInTest {

    /**
     * Reads the burn time from a fresh block state, so a furnace that moved with the drill must be
     * read at its new spot.
     */
    private short burnTime(int x, int y, int z) {
        return ((Furnace) block(x, y, z).getState()).getBurnTime();
    }

    @Test
    void joiningMakesADrillPlayerAndQuittingStopsTheirDrills() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        assertNotNull(drillPlayer("Steve"));
        UUID id = server.getPlayer("Steve").getUniqueId();
        // Steve quits while his fuelled drill is running. 300 ticks is more than other tests need
        // for a drill to step west, so the head still at 0 1 0 shows that quitting stopped the
        // drill.
        run("put 1 0 0 COAL 4", "click Steve 0 1 0", "quit Steve", "tick 300");
        assertNull(plugin.getPlayerHandler().getDrillPlayer(id));
        assertEquals(DIAMOND_BLOCK, block(0, 1, 0).getType());
    }

    @Test
    void rightClickStartsAndStopsOnlyTheOwnersDrill() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        joinWithTool("Alex");
        run("put 1 0 0 COAL 4");
        // Each printed line is prefixed with the receiving player's name, so these checks also
        // prove who got the message.
        assertTrue(run("click Steve 0 1 0").contains("[Steve] [RampenDrills] The drill started."));
        assertTrue(run("click Alex 0 1 0").contains("[Alex] [RampenDrills] Someone else is using this drill."));
        assertEquals(1, drillPlayer("Steve").getAllDrills().size());
        assertTrue(run("click Steve 0 1 0").contains("[Steve] [RampenDrills] The drill stopped."));
        assertTrue(drillPlayer("Steve").getAllDrills().isEmpty());
        // A stopped drill must stay put even after 300 ticks.
        run("tick 300");
        assertEquals(DIAMOND_BLOCK, block(0, 1, 0).getType());
    }

    @Test
    void startNeedsTheToolTheUsePermissionAndTheHeadsPermission() {
        buildDrill("EMERALD_BLOCK", "CHEST", "IRON_BLOCK");
        // Steve has the tool and a limit but not rampen.drills.use, so the click prints nothing.
        // Each later step adds one requirement, and the click stays silent until the last one.
        run("join Steve", "perm Steve rampen.drills.tool", "perm Steve rampen.drills.limit.1", "as Steve rdrills tool");
        assertEquals("", run("click Steve 0 1 0"));
        // Slot 1 now holds stone instead of the tool.
        run("perm Steve rampen.drills.use", "give Steve STONE", "hold Steve 1");
        assertEquals("", run("click Steve 0 1 0"));
        // Back to the tool, but the emerald head also needs rampen.drills.silk.
        run("hold Steve 0");
        assertEquals("", run("click Steve 0 1 0"));
        assertTrue(run("perm Steve rampen.drills.silk", "click Steve 0 1 0").contains("The drill started."));
    }

    @Test
    void drillLimitHoldsInBothPermissionModes() {
        // The drills are ten blocks apart on z, so their stone fills, which run from z-3 to z+3,
        // do not overlap.
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 0);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 10);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 20);
        joinWithTool("Steve");
        assertTrue(run("click Steve 0 1 0").contains("The drill started."));
        // Steve holds rampen.drills.limit.1 and already runs one drill. A second drill is refused
        // until the unlimited permission is added.
        assertTrue(run("click Steve 0 1 10").contains("You have too many running drills."));
        assertTrue(run("perm Steve rampen.drills.unlimited", "click Steve 0 1 10").contains("The drill started."));

        // In the old permission mode, Alex's limit.1 is explicitly denied, so his start is
        // refused. Granting it again lets the drill at z 20 start.
        config("UseNewLimitPermissionCheck", false);
        joinWithTool("Alex");
        run("perm Alex rampen.drills.limit.1 false");
        assertTrue(run("click Alex 0 1 20").contains("You have too many running drills."));
        assertTrue(run("perm Alex rampen.drills.limit.1", "click Alex 0 1 20").contains("The drill started."));
    }

    @Test
    void aCancelledStartEventStartsNothing() {
        // Cancelling every DrillStartEvent must suppress the start message, leave no running drill
        // and keep the head in place.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onStart(DrillStartEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        assertFalse(run("put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 200").contains("started"));
        assertTrue(drillPlayer("Steve").getAllDrills().isEmpty());
        assertEquals(DIAMOND_BLOCK, block(0, 1, 0).getType());
    }

    @Test
    void minesThePlaneAheadStoresUnfilteredDropsAndMovesOn() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve", "rampen.drills.itemfilter");
        // Dirt is placed in the plane at -1 2 1 and added to the item filter while held in slot 1.
        // Slot 0 is then selected again, so the next click uses the tool.
        run("set -1 2 1 DIRT", "give Steve DIRT", "hold Steve 1", "as Steve rdrills filter add", "hold Steve 0");
        run("put 1 0 0 COAL 2", "click Steve 0 1 0", "tick 150");

        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        // Every block of the mined plane is air except the head's new spot.
        for (int y = 0; y <= 2; y++)
            for (int z = -1; z <= 1; z++)
                if (y != 1 || z != 0)
                    assertEquals(AIR, block(-1, y, z).getType(), "-1 " + y + " " + z);
        // z 2 lies outside the plane and stays stone.
        assertEquals(STONE, block(-1, 0, 2).getType());
        assertEquals(Material.CHEST, block(0, 1, 0).getType());
        assertEquals(AIR, block(1, 1, 0).getType());
        // At least eight stone is stored: nine blocks minus the dirt one. The filter keeps dirt
        // out of the chest, as the zero dirt count below shows.
        assertTrue(count(inventory(0, 1, 0), STONE) >= 8);
        assertEquals(0, count(inventory(0, 1, 0), Material.DIRT));
        // Of the two coal, one is left in the furnace, which now sits at 0 0 0.
        assertEquals(1, count(inventory(0, 0, 0), Material.COAL));
    }

    @Test
    void obsidianTakesTheLongDelay() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        // Obsidian sits at -1 2 -1, the first block mined. It is still there after 49 ticks and
        // gone at tick 50, while the next stone block falls within ten more ticks.
        run("set -1 2 -1 OBSIDIAN", "put 1 0 0 COAL 4", "click Steve 0 1 0", "tick 49");
        assertEquals(Material.OBSIDIAN, block(-1, 2, -1).getType());
        run("tick 1");
        assertEquals(AIR, block(-1, 2, -1).getType());
        assertEquals(STONE, block(-1, 2, 0).getType());
        run("tick 10");
        assertEquals(AIR, block(-1, 2, 0).getType());
    }

    @Test
    void whatDoesNotFitIsDroppedAtTheBlock() {
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onBreak(DrillBreakEvent event) {
                event.getDrops().add(new ItemStack(Material.GRAVEL, 64));
            }
        }, plugin);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        // 26 stacks leave one free slot in the 27-slot chest.
        for (int i = 0; i < 26; i++)
            run("put 1 1 0 DIRT 64");
        // The first mined block's stone takes the free slot. The 64 gravel the listener adds to
        // that block's drops cannot fit, so it is dropped at the mined block's position.
        String out = run("put 1 0 0 COAL 2", "click Steve 0 1 0", "tick 11");
        assertTrue(out.contains("[World] dropped 64 GRAVEL at (-1, 2, -1)"), out);
        assertEquals(1, count(inventory(1, 1, 0), STONE));
    }

    @Test
    void drillsVerticallyWithTheChestAboveTheHead() {
        // In this vertical layout the head is at 0 5 0 with the chest above it, and the furnace
        // sits beside the chest with side blocks around it. The whole drill should step down one
        // block.
        run("fill -3 -10 -3 3 4 3 STONE", "set 0 5 0 DIAMOND_BLOCK", "set 0 6 0 CHEST", "set 1 6 0 FURNACE",
                "set 1 6 -1 IRON_BLOCK", "set 1 6 1 IRON_BLOCK", "put 1 6 0 COAL 4");
        joinWithTool("Steve");
        run("click Steve 0 5 0", "tick 150");
        assertEquals(DIAMOND_BLOCK, block(0, 4, 0).getType());
        assertEquals(Material.CHEST, block(0, 5, 0).getType());
        assertEquals(Material.FURNACE, block(1, 5, 0).getType());
        // The 3 by 3 plane at y 4 below the head gives at least nine stone.
        assertTrue(count(inventory(0, 5, 0), STONE) >= 9);
    }

    @Test
    void burnsMaterialAndCustomFuelsAsFuelsYmlValuesThem() {
        ItemStack superFuel = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = superFuel.getItemMeta();
        meta.setDisplayName("\u00a76Super Fuel");
        meta.setLore(List.of("\u00a77Burns for a long time in a drill."));
        superFuel.setItemMeta(meta);
        ItemStack modelCoal = new ItemStack(Material.COAL);
        meta = modelCoal.getItemMeta();
        meta.setCustomModelData(1001);
        modelCoal.setItemMeta(meta);
        Object[][] fuels = {{new ItemStack(Material.COAL), 1600}, {new ItemStack(Material.BLAZE_ROD), 2400},
                {modelCoal, 6400}, {superFuel, 12000}};

        joinWithTool("Steve", "rampen.drills.unlimited");
        int z = 0;
        for (Object[] fuel : fuels) {
            // Each fuel gets its own drill ten blocks further along z, with the item set straight
            // into the furnace's fuel slot.
            buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", z);
            ((Furnace) block(1, 0, z).getState()).getInventory().setFuel((ItemStack) fuel[0]);
            run("click Steve 0 1 " + z, "tick 10");
            // one item burnt, less the dig cost and the tick it has burned since
            assertEquals((int) fuel[1] - 10 - 1, burnTime(1, 0, z), fuel[0].toString());
            // The single fuel item is used up.
            assertNull(((Furnace) block(1, 0, z).getState()).getInventory().getFuel());
            z += 10;
        }

        // 150 stored and one stick of 100 pay 20 and keep 200
        run("set 5 0 50 FURNACE", "put 5 0 50 STICK 1");
        Furnace furnace = (Furnace) block(5, 0, 50).getState();
        furnace.setBurnTime((short) 150);
        furnace.update();
        assertTrue(plugin.getFuelHandler().consumeFuel(furnace, (short) 20, (short) 200));
        // The burn time is 230 = 150 stored + 100 from the stick - 20 paid. That meets the 200
        // that must remain after paying, so consumeFuel returns true.
        assertEquals(230, burnTime(5, 0, 50));
    }

    @Test
    void runsWithoutFuelWhenFuelIsNotRequired() {
        // RequireFuel is off and no coal is put in, yet the drill still steps west, and its
        // furnace, now at 0 0 0, shows no burn time.
        config("Drill.RequireFuel", false);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve");
        run("click Steve 0 1 0", "tick 150");
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        assertEquals(0, burnTime(0, 0, 0));
    }

    @Test
    void stopsWithItsMessage() {
        // Each drill below is driven to one stop reason. Unlimited lets every new drill start
        // while the earlier ones exist.
        joinWithTool("Steve", "rampen.drills.unlimited");
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 0);
        // No fuel was put in the first furnace.
        assertTrue(run("click Steve 0 1 0", "tick 20").contains("Your drill ran out of fuel."));

        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 10);
        // 27 stacks fill the whole chest.
        for (int i = 0; i < 27; i++)
            run("put 1 1 10 DIRT 64");
        assertTrue(run("put 1 0 10 COAL 4", "click Steve 0 1 10", "tick 20").contains("Your drill storage is full."));

        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 20);
        // Bedrock in the plane stops the drill and stays where it is.
        assertTrue(run("set -1 2 21 BEDROCK", "put 1 0 20 COAL 4", "click Steve 0 1 20", "tick 150").contains("Your drill hit a block it cannot mine."));
        assertEquals(Material.BEDROCK, block(-1, 2, 21).getType());

        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 30);
        // Stone at 0 0 31 fills the spot the side block at 1 0 31 would move into.
        assertTrue(run("set 0 0 31 STONE", "put 1 0 30 COAL 4", "click Steve 0 1 30", "tick 150").contains("Your drill cannot move any further."));

        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 40);
        // After thirty ticks the side block at 1 0 41 is removed, which ends this run with the
        // failure message.
        assertTrue(run("put 1 0 40 COAL 4", "click Steve 0 1 40", "tick 30", "set 1 0 41 AIR", "tick 100")
                .contains("Your drill broke or something went wrong."));
        // Every drill has stopped, so Steve has none left.
        assertTrue(drillPlayer("Steve").getAllDrills().isEmpty());
    }

    @Test
    void extraBlockAndOwnerRangeChecksStopTheMove() {
        joinWithTool("Steve", "rampen.drills.unlimited");
        // With extra block checks on, air at 0 -1 10, under the furnace's next spot, keeps the
        // drill at z 10 from moving. The drill at z 0 moves on and keeps running.
        config("Drill.CheckExtraBlocks", true);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 0);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 10);
        run("set 0 -1 10 AIR", "put 1 0 0 COAL 4", "put 1 0 10 COAL 4", "click Steve 0 1 0", "click Steve 0 1 10", "tick 150");
        assertEquals(DIAMOND_BLOCK, block(-1, 1, 0).getType());
        assertEquals(DIAMOND_BLOCK, block(0, 1, 10).getType());
        assertEquals(1, drillPlayer("Steve").getAllDrills().size());

        // With NeedPlayerClose on, an owner 100 blocks away stops the drill before it moves.
        config("Drill.NeedPlayerClose", true);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 20);
        String out = run("tp Steve 100 0 20", "put 1 0 20 COAL 4", "click Steve 0 1 20", "tick 150");
        assertTrue(out.contains("Your drill cannot move any further."), out);
        assertEquals(DIAMOND_BLOCK, block(0, 1, 20).getType());

        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 30);
        run("tp Steve 0 1 30", "put 1 0 30 COAL 4", "click Steve 0 1 30");
        // The same coordinates in another world do not count as close. Afterwards every drill of
        // Steve's has stopped, including the one at z 0.
        server.getPlayer("Steve").teleport(new Location(new World("world_nether", server), 0, 1, 30));
        out = run("tick 150");
        assertTrue(out.contains("Your drill cannot move any further."), out);
        assertTrue(drillPlayer("Steve").getAllDrills().isEmpty());
    }

    @Test
    void listenersCancellingABreakOrAMoveStopTheDrill() {
        Listener breakCanceller = new Listener() {
            @EventHandler
            public void onBreak(DrillBreakEvent event) {
                // Breaks are refused only for blocks at z 1, so the drill at z 0 stops on reaching
                // that row and leaves -1 2 1 as stone.
                event.setCancelled(event.getBlock().getZ() == 1);
            }

            @EventHandler
            public void onMove(DrillMoveEvent event) {
                // Moves are refused for the drill whose head is at z 10. It still mines its plane
                // (-1 2 11 turns to air) but stays put.
                event.setCancelled(event.getDrill().getDrillLocation().getBlockZ() == 10);
            }
        };
        server.getPluginManager().registerEvents(breakCanceller, plugin);
        joinWithTool("Steve", "rampen.drills.unlimited");
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 0);
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK", 10);
        String out = run("put 1 0 0 COAL 4", "put 1 0 10 COAL 4", "click Steve 0 1 0", "click Steve 0 1 10", "tick 200");
        assertTrue(out.contains("Your drill is not allowed to mine here."), out);
        assertEquals(STONE, block(-1, 2, 1).getType());
        assertEquals(DIAMOND_BLOCK, block(0, 1, 10).getType());
        assertEquals(AIR, block(-1, 2, 11).getType());
        // Both refusals stop their drills.
        assertTrue(drillPlayer("Steve").getAllDrills().isEmpty());
    }

    @Test
    void theSelectedCosmeticPlaysAtEachMinedBlockWhileEnabled() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Steve", "rampen.drills.cosmetic", "rampen.drills.cosmetic.lava");
        // The lava cosmetic is selected before the start. The 90 ticks cover the whole first
        // plane.
        run("as Steve rdrills cosmetic lava", "put 1 0 0 COAL 4", "click Steve 0 1 0");
        String out = run("tick 90");
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one equals
        // the number of matches: one particle and one sound for each of the nine mined blocks.
        assertEquals(9, out.split("\\[World\\] particle LAVA", -1).length - 1, out);
        assertEquals(9, out.split("\\[World\\] sound BLOCK_LAVA_POP", -1).length - 1, out);
        // The first effect plays at the centre of block -1 2 -1, the first block mined.
        assertTrue(out.contains("[World] particle LAVA x5 at (-0.5, 2.5, -0.5)"), out);

        // Once cosmetics are disabled, 200 more ticks print no particle at all.
        config("EnableCosmetics", false);
        assertFalse(run("tick 200").contains("[World] particle"));
    }

    @Test
    void craftingWithTheDrillToolIsCancelledWhileConfigured() {
        joinWithTool("Steve");
        // With the drill tool in slot 0 crafting is cancelled. With the pickaxe in slot 1 it goes
        // through, and with the setting off it goes through even with the tool.
        assertTrue(run("craft Steve").contains("crafting was cancelled"));
        assertTrue(run("give Steve DIAMOND_PICKAXE", "hold Steve 1", "craft Steve").contains("crafting went through"));
        config("PreventCraftingWithDrillTool", false);
        assertTrue(run("hold Steve 0", "craft Steve").contains("crafting went through"));
    }
}
