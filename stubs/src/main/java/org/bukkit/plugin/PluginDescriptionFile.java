// Stand-in for the Bukkit API's PluginDescriptionFile (no registry serves the Bukkit API): what a
// plugin's plugin.yml says.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each getter reads from the YAML tree loaded once in the constructor.
 */
public class PluginDescriptionFile {
    private final YamlConfiguration yml;

    public PluginDescriptionFile(Reader reader) {
        yml = YamlConfiguration.loadConfiguration(reader);
        // Bukkit also requires a version and throws InvalidDescriptionException instead.
        if (getName() == null || getMain() == null)
            throw new IllegalArgumentException("plugin.yml must name the plugin and its main class");
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public String getMain() {
        return yml.getString("main");
    }

    /** The names of the commands it declares. */
    public java.util.Set<String> getCommands() {
        ConfigurationSection commands = yml.getConfigurationSection("commands");
        return commands == null ? java.util.Set.of() : commands.getKeys(false);
    }

    public List<String> getAliases(String command) {
        return yml.getStringList("commands." + command + ".aliases");
    }

    public String getUsage(String command) {
        return yml.getString("commands." + command + ".usage", "");
    }
}
