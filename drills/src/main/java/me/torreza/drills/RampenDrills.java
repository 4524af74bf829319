/*
 * Plugin entry point that, on enable, brings config.yml up to the bundled version, builds the
 * drill tool item and the feature handlers, then registers the event listeners and the /rdrills
 * command. The instance is kept in a static field and passed to handlers, commands and listeners,
 * which reach shared objects such as the message helper and player handler through its getters.
 * reload() re-reads the config and has the existing handlers refresh in place rather than building
 * new ones, so references taken at startup stay valid.
 */
package me.torreza.drills;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import me.torreza.drills.commands.DrillCommand;
import me.torreza.drills.cosmetics.CosmeticHandler;
import me.torreza.drills.drill.DrillHandler;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.task.PlaceBlockTaskHandler;
import me.torreza.drills.fuel.FuelHandler;
import me.torreza.drills.listener.CosmeticListener;
import me.torreza.drills.listener.EventListener;
import me.torreza.drills.placement.PatternHandler;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.player.PlayerHandler;
import me.torreza.drills.util.EnumUtil;
import me.torreza.drills.util.MessageUtil;
import me.torreza.drills.util.item.ToolBuilder;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RampenDrills extends JavaPlugin {

    /**
     * Set at the start of onEnable; getInstance returns null before that.
     */
    private static RampenDrills instance;
    private CosmeticListener cosmeticListener;
    private EventListener eventListener;
    private CosmeticHandler cosmeticHandler;
    private PatternHandler patternHandler;
    private PlayerHandler playerHandler;
    private DrillHandler drillHandler;
    private MessageUtil messageUtil;
    private FuelHandler fuelHandler;
    private Settings settings;

    /**
     * Built from the DrillTool config section and rebuilt on every reload.
     */
    private ItemStack drillTool;
    private boolean useFuel;

    public void onEnable() {
        // Assigned first so code run from the constructors below can already reach the plugin
        // through getInstance.
        instance = this;
        EnumUtil.setLogger(getLogger());

        // The config must be saved and updated before loadSettings and loadDrillTool read from it.
        checkAndSaveConfig();
        loadSettings();

        loadDrillTool();
        PlaceBlockTaskHandler.reload(this);

        this.fuelHandler = new FuelHandler(this);
        this.settings = new Settings(this);
        this.messageUtil = new MessageUtil(this);
        // Order matters: messageUtil must exist before registerCommands, because DrillCommand and
        // each SubCommand read it in their constructors, and playerHandler must exist before
        // drillHandler, which receives it.
        this.playerHandler = new PlayerHandler();
        this.cosmeticHandler = new CosmeticHandler(this);
        this.patternHandler = new PatternHandler(this);
        this.drillHandler = new DrillHandler(this, playerHandler);

        // Listeners and commands come last since they take the handlers and settings built above.
        registerListeners();
        registerCommands();
    }

    /**
     * Writes the bundled config.yml only when none is on disk, then compares ConfigVersion
     * case-insensitively with the bundled copy; a missing or different value, such as "2" on disk
     * and "3" in the jar, makes Bukkit copy keys missing on disk from the bundled defaults, stamps
     * the bundled version, saves and reloads.
     */
    private void checkAndSaveConfig() {
        saveDefaultConfig();
        YamlConfiguration jarFileConfig = YamlConfiguration.loadConfiguration(new BufferedReader(new InputStreamReader(getResource("config.yml"))));
        String jarVersion = jarFileConfig.getString("ConfigVersion");
        String currentVersion = getConfig().getString("ConfigVersion", "");

        // Update config if necessary
        if (currentVersion.isEmpty() || !currentVersion.equalsIgnoreCase(jarVersion)) {
            getConfig().options().copyDefaults(true);
            getConfig().set("ConfigVersion", jarVersion);
            this.saveConfig();
            this.reloadConfig();
        }
    }

    private void loadDrillTool() {
        ConfigurationSection drillToolConfig = getConfig().getConfigurationSection("DrillTool");
        this.drillTool = ToolBuilder.buildDrillTool(drillToolConfig);
    }

    private void registerListeners() {
        PluginManager pluginManager = getServer().getPluginManager();
        eventListener = new EventListener(this, playerHandler, drillHandler, settings);
        cosmeticListener = new CosmeticListener(this);

        pluginManager.registerEvents(eventListener, this);
        pluginManager.registerEvents(cosmeticListener, this);
    }

    private void registerCommands() {
        getCommand("rdrills").setExecutor(new DrillCommand(this));
    }


    public Settings getSettings(){
        return this.settings;
    }

    /**
     * The config is re-read first so every later step sees the new values, and settings are
     * refreshed before the handlers.
     */
    public void reload() {
        reloadConfig();
        loadSettings();
        loadDrillTool(); // Reload drill tool
        settings.reloadValues();
        drillHandler.reload(); // Reload drills
        cosmeticListener.reload(); // Reload listeners
        cosmeticHandler.reload(); // Reload cosmetics
        patternHandler.reload();
        fuelHandler.reload();
        PlaceBlockTaskHandler.reload(this);
    }

    private void loadSettings() {
        // A missing key defaults to true, so fuel is required unless turned off.
        this.useFuel = getConfig().getBoolean("Drill.RequireFuel", true);
    }

    // Convenience method
    public void messagePlayer(DrillPlayer player, String messagePath){
        player.getPlayer().sendMessage(messageUtil.getMessage(messagePath));
    }

    public MessageUtil getMessageUtil(){
        return messageUtil;
    }

    public ItemStack getDrillTool() {
        return this.drillTool;
    }

    public CosmeticHandler getCosmeticHandler(){
        return cosmeticHandler;
    }

    public PlayerHandler getPlayerHandler(){
        return this.playerHandler;
    }

    public PatternHandler getPatternHandler(){
        return this.patternHandler;
    }

    public FuelHandler getFuelHandler(){
        return this.fuelHandler;
    }

    public boolean isUseFuel() {
        return useFuel;
    }

    public DrillHandler getDrillHandler() {
        return this.drillHandler;
    }

    public static RampenDrills getInstance() {
        return instance;
    }
}
