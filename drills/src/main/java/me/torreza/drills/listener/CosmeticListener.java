/*
 * Plays the drill owner's cosmetic effect at each block a drill breaks, unless cosmetics are
 * switched off in the config.
 */
package me.torreza.drills.listener;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.cosmetics.Cosmetic;
import me.torreza.drills.events.DrillBreakEvent;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CosmeticListener implements Listener {

    private RampenDrills plugin;
    private boolean enabled;

    public CosmeticListener(RampenDrills plugin){
        this.plugin = plugin;
        reload();
    }

    public void reload(){
        // Read here and again on reload; the default of true means a missing key leaves cosmetics
        // on.
        enabled = plugin.getConfig().getBoolean("EnableCosmetics", true);
    }

    /**
     * Runs at MONITOR and skips cancelled breaks, so effects only show for breaks that no other
     * listener stopped.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void drillBreakEvent(DrillBreakEvent event){
        if(!enabled)
            return;

        DrillPlayer player = event.getDrill().getOwner();
        Cosmetic cosmetic = player.getCosmetic();

        if(cosmetic == null)
            return;

        cosmetic.playEffect(event.getBlock());
    }

}
