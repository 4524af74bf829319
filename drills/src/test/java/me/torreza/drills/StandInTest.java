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

    void buildDrill(String head, String storage, String side) {
        buildDrill(head, storage, side, 0);
    }

    /**
     * A default drill with stone ahead of it to the west: the head at 0 1 z, the storage east of
     * it, the furnace under the storage and the side blocks beside the furnace.
     */
    void buildDrill(String head, String storage, String side, int z) {
        run("fill -12 -2 " + (z - 3) + " 3 -1 " + (z + 3) + " STONE", "fill -12 0 " + (z - 3) + " -1 2 " + (z + 3) + " STONE",
                "set 0 1 " + z + " " + head, "set 1 1 " + z + " " + storage, "set 1 0 " + z + " FURNACE",
                "set 1 0 " + (z - 1) + " " + side, "set 1 0 " + (z + 1) + " " + side);
    }

    org.bukkit.block.Block block(int x, int y, int z) {
        return server.getWorld().getBlockAt(x, y, z);
    }

    org.bukkit.inventory.Inventory inventory(int x, int y, int z) {
        return ((org.bukkit.inventory.InventoryHolder) block(x, y, z).getState()).getInventory();
    }

    static int count(org.bukkit.inventory.Inventory inventory, org.bukkit.Material type) {
        int amount = 0;
        for (org.bukkit.inventory.ItemStack item : inventory.getContents())
            if (item != null && item.getType() == type)
                amount += item.getAmount();
        return amount;
    }

    me.torreza.drills.player.DrillPlayer drillPlayer(String name) {
        return plugin.getPlayerHandler().getDrillPlayer(server.getPlayer(name).getUniqueId());
    }

    /** A player holding the drill tool, allowed to use one drill. */
    void joinWithTool(String name, String... permissions) {
        run("join " + name, "perm " + name + " rampen.drills.use", "perm " + name + " rampen.drills.tool",
                "perm " + name + " rampen.drills.limit.1", "as " + name + " rdrills tool");
        for (String permission : permissions)
            run("perm " + name + " " + permission);
    }

    /** Sets a config value and reloads the plugin as /rdrills reload does. */
    void config(String path, Object value) {
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
        run("rdrills reload");
    }
}
