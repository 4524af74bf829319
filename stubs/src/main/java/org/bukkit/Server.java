// Stand-in for the Minecraft server behind the Bukkit API (no registry serves either): one world,
// the online players, the plugin's commands, events and a scheduler that runs as the server ticks.
// It prints player messages, log lines and what the world does.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This stub is a class, whereas Bukkit's Server is an interface that the server software
 * implements.
 */
public class Server {
    private final PrintStream out;
    private final File pluginsFolder;
    private final World world = new World("world", this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.println(line);
    }

    /** Loads a plugin jar (or classes folder), registers the commands of its plugin.yml and enables it. */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.loadPlugin(this, jar, pluginsFolder);
        PluginDescriptionFile description = plugin.getDescription();
        for (String name : description.getCommands()) {
            PluginCommand command = new PluginCommand(name, plugin);
            command.setAliases(description.getAliases(name));
            command.setUsage(description.getUsage(name));
            commands.put(name.toLowerCase(), command);
        }
        plugins.add(plugin);
        print("[Server] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            print("[Server] Disabling " + plugin.getName());
            plugin.onDisable();
            HandlerList.unregisterAll(plugin);
        }
        plugins.clear();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs "/label args" for the sender; label may be a command's name or alias. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        for (PluginCommand command : commands.values()) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                String[] args = new String[words.length - 1];
                System.arraycopy(words, 1, args, 0, args.length);
                command.execute(sender, words[0], args);
                return true;
            }
        }
        return false;
    }

    public Player join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name, new Location(world, 0, 0, 0)));
        player.setOnline(true);
        print("[Server] " + name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        print("[Server] " + player.getName() + " left the game");
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        players.remove(player.getName().toLowerCase());
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        // Only a whole name matches here; Bukkit's getPlayer also accepts a unique prefix of an
        // online player's name.
        return players.get(name.toLowerCase());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            world.tick();
        }
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** In chunks. */
    public int getViewDistance() {
        // This stub always returns 10; a real server returns the view distance it was configured
        // with.
        return 10;
    }
}
