package me.torreza.drills.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Helper for config files kept in the plugin's data folder.
 */
public class ConfigCreator {

    /**
     * Copies the bundled resource into the data folder first when the file does not exist yet.
     * An existing file is never overwritten.
     */
    public static File loadFile(JavaPlugin plugin, String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (!file.exists())
            plugin.saveResource(name, false);
        return file;
    }
}
