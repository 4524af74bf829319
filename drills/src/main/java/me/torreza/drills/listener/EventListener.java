/*
 * Connects player, crafting and interaction events to the drill system. Joining and quitting
 * create and drop the player's drill record, and crafting with the drill tool can be blocked.
 * Right-clicking a block either toggles an existing drill on that block or builds and starts a new
 * one once the ownership, limit and DrillStartEvent checks pass.
 */
package me.torreza.drills.listener;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.drill.DrillHandler;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.events.DrillStartEvent;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.player.PlayerHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {

    private PlayerHandler playerHandler;
    private DrillHandler drillHandler;
    private RampenDrills plugin;
    private Settings settings;

    public EventListener(RampenDrills plugin, PlayerHandler playerHandler, DrillHandler drillHandler, Settings settings){
        this.plugin = plugin;
        this.playerHandler = playerHandler;
        this.drillHandler = drillHandler;
        this.settings = settings;
    }

    @EventHandler
    public void playerJoin(PlayerJoinEvent event){
        playerHandler.createPlayer(event.getPlayer());
    }

    @EventHandler
    public void playerQuit(PlayerQuitEvent event){
        playerHandler.removePlayer(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void craftEvent(CraftItemEvent event){
        // Prevent drill tools from being used as crafting ingredients
        if(settings.isPreventDrillToolCrafting())
            for(ItemStack item : event.getInventory().getMatrix())
                if(item != null && item.isSimilar(plugin.getDrillTool())){
                    event.setCancelled(true);
                    break;
                }
    }

    /**
     * HIGHEST priority with ignoreCancelled means any earlier listener that cancelled the click
     * keeps drills from being touched.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockInteract(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        if(settings.isRequireDrillTool()){
            if(event.getItem() == null || !event.getItem().isSimilar(plugin.getDrillTool()))
                return;
            // Cancelling stops the tool's normal right-click use once the click is taken as a
            // drill action.
            event.setCancelled(true);
        }

        Player player = event.getPlayer();
        // Never run for offhand
        if(event.getHand() == EquipmentSlot.HAND && player.hasPermission("rampen.drills.use")){
            // When no drill comes back for this block and player, the click is ignored.
            Drill drill = drillHandler.getDrill(event.getClickedBlock(), player);

            if(drill == null)
                return;

            DrillPlayer newDrillOwner = drill.getOwner();

            // Check if another drill was using the block and try to toggle it instead
            for(DrillPlayer drillPlayer : playerHandler.getAllDrillPlayers()) {
                Drill potentialDrill = drillPlayer.checkDrills(event.getClickedBlock().getLocation());
                if (potentialDrill != null) {
                    if(drillPlayer == newDrillOwner){
                        potentialDrill.stop();
                        plugin.messagePlayer(newDrillOwner, "Drill.StoppedMoving");
                    } else
                        plugin.messagePlayer(newDrillOwner, "Drill.SomeoneElse");
                    return;
                }
            }

            // The unlimited permission skips the count check entirely.
            if(!newDrillOwner.getPlayer().hasPermission("rampen.drills.unlimited") && !canHaveAnotherDrill(newDrillOwner))
                plugin.messagePlayer(newDrillOwner, "Drill.TooManyDrills");
            else {
                DrillStartEvent drillStartEvent = new DrillStartEvent(drill);
                Bukkit.getPluginManager().callEvent(drillStartEvent);

                // Check if the event was cancelled
                if (!drillStartEvent.isCancelled()) {
                    // The drill is recorded for its owner before it starts, and only when no
                    // listener cancelled the start event.
                    newDrillOwner.addDrill(drill);
                    drill.start();
                }
            }
        }
    }

    /**
     * Example with two running drills: the new check passes when the cached limit is 3 or more,
     * while the old check needs the permission rampen.drills.limit.3.
     */
    private boolean canHaveAnotherDrill(DrillPlayer player) {
        if (settings.isUseNewLimitPermissionCheck())
            // Compare against the player's cached drill limit
            return player.getDrillLimit(settings.getDrillLimitCacheDuration()) >= player.getAllDrills().size() + 1;
        else
            // Check the permission for the next drill count
            return player.getPlayer().hasPermission("rampen.drills.limit." + (player.getAllDrills().size() + 1));
    }
}
