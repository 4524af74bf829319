package me.torreza.drills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends StandInTest {

    @Test
    void enablesCleanlyAndWritesItsFiles() {
        String log = output();
        assertTrue(log.contains("Enabling RampenDrills"), log);
        // Any WARNING or SEVERE line in the captured output fails the test, with the whole log as
        // the message.
        assertFalse(log.contains("WARNING") || log.contains("SEVERE"), log);
        assertTrue(dataFile("config.yml").isFile());
        assertTrue(dataFile("fuels.yml").isFile());
        assertTrue(server.getPluginCommand("rdrills").getExecutor() instanceof me.torreza.drills.commands.DrillCommand);
    }

    @Test
    void bringsAnOlderConfigUpToDateKeepingUserValues() throws Exception {
        // A fresh server loads the plugin again from target/classes, so onEnable reads this
        // hand-written version-1 file.
        server.disablePlugins();
        File config = dataFile("config.yml");
        Files.writeString(config.toPath(), "ConfigVersion: '1'\nDrill:\n  MoveDelay: 77\n");
        standIn = new standin.StandInServer(pluginsFolder(), System.out);
        server = standIn.getServer();
        plugin = (RampenDrills) server.loadPlugin(new File("target/classes"));

        // The upgrade must keep MoveDelay 77, and it must add ConfigVersion 2, RequireFuel and a
        // non-empty DrillHeads section.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
        assertEquals("2", saved.getString("ConfigVersion"));
        assertEquals(77, saved.getInt("Drill.MoveDelay"));
        assertTrue(saved.getBoolean("Drill.RequireFuel"));
        assertFalse(saved.getConfigurationSection("DrillHeads").getKeys(false).isEmpty());
        assertEquals(77, plugin.getSettings().getDrillMoveDelay());
    }
}
