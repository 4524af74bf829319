/*
 * Drives the /rdrills command through text lines given to run, each a join, permission grant,
 * give, hold, click, put or command typed as a named player or, without "as", as the console. Each
 * test then checks the returned output and the resulting inventory, player selections, handler
 * contents or running drills. Permissions are granted one at a time, so each test also shows which
 * node opens which subcommand.
 */
package me.torreza.drills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * server, plugin and the run, config, dataFile, buildDrill, joinWithTool and drillPlayer helpers
 * come from the superclass.
 */
class CommandTest extends StandInTest {

    @Test
    void helpAnswersEveryoneUnderEachNameAndAlias() {
        run("join Steve");
        // No permission is granted, so help needs none; the lines cover four command names, the
        // help, ? and h subcommands, no subcommand, and the console.
        for (String line : new String[] {"as Steve rdrills", "as Steve drill help", "as Steve rdrill ?", "as Steve drills h", "rdrills help"}) {
            String out = run(line);
            assertTrue(out.contains("RampenDrills commands:") && out.contains("RampenDrills Version: 1.0"), line + " -> " + out);
        }
    }

    @Test
    void toolGivesACopyOfTheConfiguredTool() {
        run("join Steve", "perm Steve rampen.drills.tool");
        assertTrue(run("as Steve rdrills tool").contains("You received the drill tool."));
        Player steve = server.getPlayer("Steve");
        // Slot 0 is the first free slot of a new player, so the given tool lands there.
        assertTrue(steve.getInventory().getItem(0).isSimilar(plugin.getDrillTool()));
        assertEquals("Drill Tool", org.bukkit.ChatColor.stripColor(steve.getInventory().getItem(0).getItemMeta().getDisplayName()));

        config("Drill.RequireDrillTool", false);
        assertTrue(run("as Steve rdrills tool").contains("The drill tool is not needed on this server."));
        // With RequireDrillTool off the command only answers, so a second tool never reaches slot
        // 1.
        assertEquals(null, steve.getInventory().getItem(1));
    }

    @Test
    void reloadRereadsConfigAndFuels() throws Exception {
        run("join Steve", "perm Steve rampen.drills.reload", "perm Steve rampen.drills.pattern.select");
        Path config = dataFile("config.yml").toPath();
        // Each replace needs the exact indentation of the bundled config.yml; a target that is not
        // found leaves the text as it is and the assertions below fail.
        Files.writeString(config, Files.readString(config).replace("Configuration reloaded.", "Reloaded!")
                .replace("    Rail:", "    Road:").replace("  Spell:", "  Sparkle:").replace("  DIAMOND_BLOCK:", "  OBSIDIAN:")
                .replace("DrillSizes:\n", "DrillSizes:\n  Wide:\n    Height: 3\n    Width: 5\n"));
        Path fuels = dataFile("fuels.yml").toPath();
        Files.writeString(fuels, Files.readString(fuels).replace("STICK: 100", "STICK: 999"));

        assertTrue(run("as Steve rdrills reload").contains("Reloaded!"));
        // Console output carries the [CONSOLE] prefix, so the same reload answers both senders.
        assertTrue(run("rdrills reload").contains("[CONSOLE] [RampenDrills] Reloaded!"));
        // Lookup ignores case, "road" finding Road, while the reply repeats the name as typed.
        assertTrue(run("as Steve rdrills pattern road").contains("Pattern road selected."));
        assertTrue(run("as Steve rdrills pattern rail").contains("That pattern does not exist."));
        assertTrue(plugin.getCosmeticHandler().getCosmetic("Sparkle") != null);
        assertEquals(null, plugin.getCosmeticHandler().getCosmetic("Spell"));
        assertEquals(999, plugin.getFuelHandler().getFuelValue(new org.bukkit.inventory.ItemStack(Material.STICK)));
        // The drill starting shows the OBSIDIAN head, present only after the reload, was built
        // from the rewritten config.
        buildDrill("OBSIDIAN", "CHEST", "IRON_BLOCK");
        joinWithTool("Alex");
        assertTrue(run("click Alex 0 1 0").contains("The drill started."));
    }

    @Test
    void cosmeticSelectsOnlyKnownPermittedEffects() {
        run("join Steve", "perm Steve rampen.drills.cosmetic", "perm Steve rampen.drills.cosmetic.lava");
        assertTrue(run("as Steve rdrills cosmetic").contains("Usage: /rdrills cosmetic"));
        // No reload happens here, so the effect names are those of the bundled config.
        assertTrue(run("as Steve rdrills cosmetic Sparkles").contains("That effect does not exist."));
        // effect is another name for cosmetic, and each effect needs its own
        // rampen.drills.cosmetic node.
        assertTrue(run("as Steve rdrills effect ender").contains("You do not have permission for that effect."));
        assertTrue(run("as Steve rdrills effect lava").contains("Drill effect set to Lava."));
        assertEquals("Lava", drillPlayer("Steve").getCosmetic().getName());
        assertTrue(run("as Steve rdrills cosmetic off").contains("Drill effects disabled."));
        assertEquals(null, drillPlayer("Steve").getCosmetic());
    }

    @Test
    void patternSelectsAndClearsPermittedPatterns() {
        run("join Steve", "perm Steve rampen.drills.pattern.select");
        assertTrue(run("as Steve rdrills pattern").contains("Usage: /rdrills pattern <name|none>"));
        assertTrue(run("as Steve rdrills pattern zigzag").contains("That pattern does not exist."));
        assertTrue(run("as Steve rdrills pattern torch").contains("You do not have permission for that pattern."));
        // Both lines run in one call and only the output of the whole call is checked; "Torch"
        // finds the pattern stored as torch.
        assertTrue(run("perm Steve rampen.drills.pattern.torch", "as Steve rdrills pattern Torch").contains("Pattern Torch selected."));
        assertEquals(plugin.getPatternHandler().getPattern("torch"), drillPlayer("Steve").getSelectedPattern());
        assertTrue(run("as Steve rdrills pattern none").contains("Pattern removed."));
        assertEquals(null, drillPlayer("Steve").getSelectedPattern());
    }

    @Test
    void filterKeepsTheHeldItemsTypes() {
        run("join Steve", "perm Steve rampen.drills.itemfilter");
        assertTrue(run("as Steve rdrills filter add").contains("Hold an item in your hand."));
        assertTrue(run("as Steve rdrills filter remove").contains("Hold an item in your hand."));
        // The planks fill slot 0 and the dirt slot 1, so holding slot 1 later switches the held
        // type to dirt.
        run("give Steve OAK_PLANKS 3", "give Steve DIRT 1");
        assertTrue(run("as Steve rdrills filter add").contains("Oak Planks will no longer be kept by your drills."));
        // itemfilter works only as a subcommand of rdrills, not as a command of its own.
        assertTrue(run("hold Steve 1", "as Steve itemfilter add").contains("[Steve] Unknown command."));
        assertTrue(run("as Steve rdrills itemfilter add").contains("Dirt will no longer be kept"));
        String list = run("as Steve rdrills filter list");
        // The order of the list is not checked, only that both pretty names appear.
        assertTrue(list.contains("Filtered items: ") && list.contains("Dirt") && list.contains("Oak Planks"), list);
        assertTrue(run("as Steve rdrills filter remove").contains("Dirt will be kept by your drills again."));
        // Removing the same type twice shows the second call fails without changing the filter.
        assertTrue(run("as Steve rdrills filter remove").contains("Dirt is not in your filter."));
        assertTrue(run("as Steve rdrills filter view").contains("Filtered items: Oak Planks"));
        assertTrue(run("as Steve rdrills filter clear").contains("Your filter was cleared."));
        assertTrue(run("as Steve rdrills filter view").contains("Your filter is empty."));
        assertTrue(run("as Steve rdrills filter").contains("Usage: /rdrills filter"));
        assertTrue(run("as Steve rdrills filter sort").contains("Usage: /rdrills filter"));
    }

    @Test
    void stopEndsOwnDrillsOrAnotherPlayersAsAdmin() {
        buildDrill("DIAMOND_BLOCK", "CHEST", "IRON_BLOCK");
        joinWithTool("Alex");
        // The COAL goes into the block at 1 0 0 before the click at 0 1 0 starts the drill.
        run("put 1 0 0 COAL 4", "click Alex 0 1 0", "join Steve");
        assertEquals(1, drillPlayer("Alex").getAllDrills().size());

        assertTrue(run("as Steve rdrills stop").contains("[Steve] [RampenDrills] You do not have permission to do that."));
        run("perm Steve rampen.drills.stop");
        assertTrue(run("as Steve rdrills stop").contains("You have no running drills."));
        // Stopping another player's drills needs rampen.drills.stop.admin; without it Alex's drill
        // keeps running.
        assertTrue(run("as Steve rdrills stop Alex").contains("You do not have permission to do that."));
        assertEquals(1, drillPlayer("Alex").getAllDrills().size());

        run("perm Steve rampen.drills.stop.admin");
        assertTrue(run("as Steve rdrills stopall Nobody").contains("That player is not online."));
        // The console has no drills of its own, so it must name a player.
        assertTrue(run("rdrills stop").contains("[CONSOLE] [RampenDrills] Usage: /rdrills stop <player>"));
        // The lowercase name still finds Alex, and the reply uses the stored name.
        assertTrue(run("as Steve rdrills stop alex").contains("All drills of Alex were stopped."));
        assertTrue(drillPlayer("Alex").getAllDrills().isEmpty());

        run("click Alex 0 1 0", "perm Alex rampen.drills.stop");
        assertTrue(run("as Alex rdrills stopall").contains("All your drills were stopped."));
        assertTrue(drillPlayer("Alex").getAllDrills().isEmpty());
        run("click Alex 0 1 0");
        // The console stops Alex's drills with no permission granted to it.
        assertTrue(run("rdrills stop Alex").contains("[CONSOLE] [RampenDrills] All drills of Alex were stopped."));
        assertTrue(drillPlayer("Alex").getAllDrills().isEmpty());
    }

    @Test
    void unknownSubcommandsAndMissingPermissionsAnswerOnly() {
        run("join Steve");
        assertTrue(run("as Steve rdrills dig").contains("Unknown command. Use /rdrills help."));
        for (String sub : new String[] {"tool", "reload", "cosmetic lava", "pattern rail", "filter clear"}) {
            String out = run("as Steve rdrills " + sub);
            // Comparing the whole trimmed output proves the no-permission line is the only reply.
            assertEquals("[Steve] [RampenDrills] You do not have permission to do that.", out.trim(), sub);
        }
        // An empty slot 0 shows the refused tool command gave nothing.
        assertNull(server.getPlayer("Steve").getInventory().getItem(0));
    }
}
