package me.torreza.drills;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plugin's classes, as the README's start command does with
 * its jar, and runs console lines against it.
 */
abstract class StandInTest {
    @TempDir
    Path dir;
    StandInServer standIn;
    Server server;
    RampenDrills plugin;
    private ByteArrayOutputStream out;

    @BeforeEach
    void start() throws Exception {
        out = new ByteArrayOutputStream();
        standIn = new StandInServer(pluginsFolder(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server = standIn.getServer();
        plugin = (RampenDrills) server.loadPlugin(new File("target/classes"));
    }

    @AfterEach
    void stop() {
        server.disablePlugins();
    }

    File pluginsFolder() {
        return dir.resolve("plugins").toFile();
    }

    File dataFile(String name) {
        return new File(pluginsFolder(), "RampenDrills/" + name);
    }

    /** Runs the lines and returns what the server printed meanwhile. */
    String run(String... lines) {
        int from = out.toString(StandardCharsets.UTF_8).length();
        for (String line : lines)
            standIn.run(line);
        return out.toString(StandardCharsets.UTF_8).substring(from);
    }

    /** All the server printed since it started. */
    String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Sets a config value and reloads the plugin as /rdrills reload does. */
    void config(String path, Object value) {
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
        run("rdrills reload");
    }
}
