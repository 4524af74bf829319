// Stand-in for the Bukkit API's JavaPlugin (no registry serves the Bukkit API): a plugin's
// description, data folder, config.yml (with the jar's copy as its defaults), resources, logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * init, run by the loader, sets each field except the config, which getConfig loads on first use.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private FileConfiguration newConfig;
    private Logger logger;

    /** Called by the stand-in server's loader before onEnable. */
    final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        // Output skips Bukkit's PluginLogger and server log: records go to the server's print,
        // with the level shown only when it is not INFO.
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                server.print("[" + description.getName() + "] " + level + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Bukkit lowercases the name and also tries the plugin-name-prefixed form; this stub looks up
     * the name exactly as given.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public FileConfiguration getConfig() {
        if (newConfig == null)
            reloadConfig();
        return newConfig;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null)
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists())
            saveResource("config.yml", false);
    }

    /** Copies a resource of the jar into the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        // Unlike Bukkit, backslashes in the path are not turned into slashes first.
        InputStream in = getResource(resourcePath);
        if (in == null)
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream input = in) {
            if (outFile.exists() && !replace) {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(input, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        }
    }

    /** A resource of the plugin's own jar, or null. */
    public InputStream getResource(String filename) {
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if (url == null)
                return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
}
