/*
 * Plugin entry point that builds the permission, utility, drillhead, command and listener objects
 * and wires them to each other. Other parts reach one another through its getters, so the order in
 * which they are built matters. Reload and debug calls are passed on to the parts that hold state.
 */
package me.torreza.drills;

import java.util.Arrays;

import me.torreza.drills.commands.DrillCommand;
import me.torreza.drills.listener.EventListener;
import me.torreza.drills.logic.drillhead.DrillheadMaster;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.PermissionHandler;
import me.torreza.drills.util.UtilityManager;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class RampenDrills extends JavaPlugin {

    private UtilityManager um;
    private DrillheadMaster dm;
    private DrillCommand dc;
    private EventListener el;
    private PermissionHandler ph;

    @Override
    public void onEnable() {
        // The config is set up before anything else, because the later constructors read from it.
        registerConfigs();

        ph = new PermissionHandler(this);
        um = new UtilityManager(this);
        dm = new DrillheadMaster(this);

        // DrillCommand reads getUtilityManager, so um must already exist here. The listener is
        // created after the command because its constructor calls getDrillTool, which reads dc.
        registerCommands();
        registerEvents();
    }

    @Override
    public void onDisable() {
        HandlerList.unregisterAll(this);
    }

    private void registerConfigs() {
        // Keys missing from config.yml are filled from the bundled defaults and written back to
        // disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    private void registerCommands() {
        dc = new DrillCommand(this);
        PluginCommand cmd = getCommand("rdrills");
        cmd.setExecutor(dc);
        // This assumes "rdrills" is declared in plugin.yml; otherwise getCommand returns null.
        cmd.setAliases(Arrays.asList("rdrill", "drills", "drill"));
    }

    private void registerEvents() {
        el = new EventListener(this);
        Bukkit.getPluginManager().registerEvents(el, this);
    }


    public UtilityManager getUtilityManager() {
        return um;
    }

    public DrillheadMaster getDrillheadMaster() {
        return dm;
    }

    public PermissionHandler getPermissionHandler() {
        return ph;
    }

    public ItemStack getDrillTool() {
        return dc.getDrillTool();
    }

    /**
     * Returns null for a player with no join recorded by the listener.
     */
    public DrillPlayer getDrillPlayer(Player p) {
        return el.getDrillPlayer(p);
    }

    /**
     * This is called after DrillCommand has rebuilt its tool, so the listener picks up the new
     * tool here.
     */
    public void reload() {
        um.reload();
        el.reload();
        ph.reload();
    }

    public void debug() {
        el.debug();
    }
}
