/*
 * Turns player clicks on drill structures into started or stopped drills, and blocks crafting with
 * the drill tool. Each joined player gets a DrillPlayer in a map; quitting, or debug finding them
 * offline, stops their drills and drops the entry. A right click goes through several gates in
 * turn: the tool or empty-hand rule, the use permission, a drillhead block, a horizontal or
 * vertical drill shape, the drillhead permission, a drill already at that spot, and the drill
 * limit. reload copies the tool and config flag and clears every cosmetic.
 */
package me.torreza.drills.listener;

import java.util.HashMap;
import java.util.Iterator;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.logic.Drill;
import me.torreza.drills.logic.IDrill;
import me.torreza.drills.logic.drillhead.DrillheadMaster;
import me.torreza.drills.logic.drillhead.IDrillhead;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.UtilityManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {

    /**
     * Keyed by Player object; commands and click handling read this map to find a player's drills
     * and cosmetic.
     */
    private HashMap<Player, DrillPlayer> players = new HashMap<>();

    private RampenDrills plugin;
    private DrillheadMaster dm;
    private UtilityManager um;
    private ItemStack tool;
    private boolean useDrillTool;

    public EventListener(RampenDrills plugin) {
        this.plugin = plugin;
        this.dm = plugin.getDrillheadMaster();
        this.um = plugin.getUtilityManager();

        reload();
    }

    public void reload() {
        // The tool comes from the command, so the command must have been built first.
        tool = plugin.getDrillTool();
        dm.reload();

        useDrillTool = plugin.getConfig().getBoolean("Drill.RequireDrillTool");
        // Cosmetics are cleared because reload may have changed or removed the effect each player
        // had chosen.
        players.values().forEach(p -> p.setCosmetic(null));
    }

    @EventHandler
    public void joinEvent(PlayerJoinEvent e){
        if(!players.containsKey(e.getPlayer()))
            players.put(e.getPlayer(), new DrillPlayer(e.getPlayer()));
    }

    @EventHandler
    public void exitEvent(PlayerQuitEvent e){
        if(players.containsKey(e.getPlayer())){
            // Drills are stopped before the entry is removed, because afterwards nothing here can
            // reach them.
            players.get(e.getPlayer()).stopAllDrills();
            players.remove(e.getPlayer());
        }
    }

    @EventHandler
    public void interactEvent(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        if (useDrillTool) {
            // In tool mode, the held item must match the configured tool. The event is then
            // cancelled so the tool does not act as a normal item.
            if (e.getItem() == null || !e.getItem().hasItemMeta())
                return;

            if (!e.getItem().isSimilar(tool))
                return;

            e.setCancelled(true);
        } else if (e.getItem() != null || !e.getHand().name().equalsIgnoreCase(EquipmentSlot.HAND.name())) {
            return;
        }

        Player p = e.getPlayer();

        if (!p.hasPermission("rampen.drills.use")) {
            return;
        }

        IDrillhead dh = dm.getDrillhead(e.getClickedBlock());
        if (dh == null) {
            return;
        }

        // The horizontal shape is tried first, and the vertical shape only if that fails; null
        // means the clicked block is not part of a drill.
        Block[] drill = um.getHorizontalDrill(e.getClickedBlock());

        if (drill == null) {
            drill = um.getVerticalDrill(e.getClickedBlock());
        }

        if (drill == null) {
            return;
        }

        // The vanilla click is cancelled once a valid drill shape is found, even if a later check
        // refuses the action.
        e.setCancelled(true);

        if (!dh.hasPerm(p)) {
            p.sendMessage(um.getMessage("Drill.NoDrillheadPermission"));
            return;
        }

        // Every player's drills are checked, so clicking a drill that is already running stops it
        // for its owner and is refused for anyone else.
        for (DrillPlayer dp : players.values()) {
            IDrill drillPl = dp.checkDrills(e.getClickedBlock().getLocation());
            if (drillPl != null) {
                if (dp.getPlayer() == p) {
                    p.sendMessage(um.getMessage("Drill.StoppedMoving"));
                    drillPl.stopDrill();
                } else {
                    p.sendMessage(um.getMessage("Drill.SomeoneElse"));
                }
                return;
            }
        }

        DrillPlayer dp = players.get(p);

        // This happens when the join of a player currently online was never recorded in the map.
        if (dp == null) {
            p.sendMessage(ChatColor.RED + "Error: This should not happen! Try relogging");
            return;
        }

        // Whether another drill is allowed depends on how many drills the player already has.
        if (plugin.getPermissionHandler().hasPerm(dp, dp.getDrillAmount())) {
            p.sendMessage(um.getMessage("Drill.StartMoving"));
            // The moving direction is the face that points from drill[1] to drill[0].
            new Drill(dp, drill, drill[1].getFace(drill[0]), dh, plugin);
        } else {
            p.sendMessage(um.getMessage("Drill.TooManyDrills"));
        }
    }

    @EventHandler
    public void craftEvent(CraftItemEvent e) {
        if (plugin.getConfig().getBoolean("PreventCraftingWithDrillTool")) {
            for (ItemStack item : e.getInventory().getMatrix()) {
                // A single matching slot cancels the craft; the loop goes on, but the result stays
                // the same.
                if (item != null && item.hasItemMeta() && item.isSimilar(tool)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    public DrillPlayer getDrillPlayer(Player p) {
        return players.get(p);
    }

    public void debug() {
        // Iterator so offline players can be removed while iterating
        Iterator<DrillPlayer> iterator = players.values().iterator();
        while(iterator.hasNext()) {
            DrillPlayer dp = iterator.next();
            plugin.getLogger().info("[Debug] Found Player: " + dp.getPlayer().getName() + " Online: " + dp.getPlayer().isOnline());
            plugin.getLogger().info("[Debug] Amount of drills: " + dp.getAllDrills().size());

            for(IDrill drill : dp.getAllDrills()) {
                plugin.getLogger().info("[Debug] drill at: " + drill.getDrillLocation());
            }

            // Offline entries are logged with their drills first, then stopped and removed through
            // the iterator so the loop stays valid.
            if(!dp.getPlayer().isOnline()) {
                plugin.getLogger().info("[Debug] Player: " + dp.getPlayer().getName() + " was not online. removing from map.");
                dp.stopAllDrills();
                iterator.remove();
            }

        }
    }
}
