/*
 * Loads the drill options from the plugin's configuration into fields and serves them through
 * getters, so other code reads cached values instead of the config on every call. The constructor
 * runs reloadValues once. Calling reloadValues again replaces every value and rebuilds the
 * material blacklist; nothing refreshes them in between.
 */
package me.torreza.drills.drill.other;

import java.util.HashSet;

import me.torreza.drills.RampenDrills;

import org.bukkit.Material;

/**
 * Class to hold certain settings/values
 */
public class Settings {
    
    // Blacklisted materials
    private HashSet<Material> blacklist = new HashSet<>();
    
    /**
     * Source of both the configuration that reloadValues reads and the logger used for bad
     * blacklist entries.
     */
    private RampenDrills plugin;
    
    // delay between movements
    private int drillMoveDelay; 
    
    // fuel cost per move
    private int drillMoveFuelCost;
    
    // range within which a player needs to be
    private int needPlayerCloseRange;
    
    /**
     * extraBlocksCheck and horizontalOnly are only exposed together, through
     * shouldCheckExtraBlocks.
     */
    private boolean needPlayerClose, extraBlocksCheck, horizontalOnly, allowShulkerBoxes;
    private boolean moveThroughLava, requireDrillTool, preventDrillToolCrafting, useNewLimitPermissionCheck;
    private long drillLimitCacheDuration;
    
    public Settings(RampenDrills plugin) {
        this.plugin = plugin;
        
        // Fills every field before the object is handed out, so the plugin's config must already
        // be available here.
        reloadValues();
    }
    
    public void reloadValues() {
        reloadBlacklist();
        
        drillMoveDelay = plugin.getConfig().getInt("Drill.MoveDelay");
        drillMoveFuelCost = plugin.getConfig().getInt("Drill.FuelCost.OnMove");
        needPlayerClose = plugin.getConfig().getBoolean("Drill.NeedPlayerClose");
        needPlayerCloseRange = plugin.getConfig().getInt("Drill.NeedPlayerCloseRange");
        extraBlocksCheck = plugin.getConfig().getBoolean("Drill.CheckExtraBlocks");
        horizontalOnly = plugin.getConfig().getBoolean("Drill.CheckExtraBlocksHorizontalOnly");
        // Keys read with a second argument fall back to that value when missing, so shulker boxes
        // and lava are off and the new permission check is on unless configured.
        allowShulkerBoxes = plugin.getConfig().getBoolean("Drill.AllowShulkerBoxes", false);
        moveThroughLava = plugin.getConfig().getBoolean("Drill.AllowMovingThroughLava", false);
        requireDrillTool = plugin.getConfig().getBoolean("Drill.RequireDrillTool");
        preventDrillToolCrafting = plugin.getConfig().getBoolean("PreventCraftingWithDrillTool");
        drillLimitCacheDuration = plugin.getConfig().getLong("DrillLimitCacheDuration", 5000);
        useNewLimitPermissionCheck = plugin.getConfig().getBoolean("UseNewLimitPermissionCheck", true);
    }
    
    private void reloadBlacklist() {
        // Clearing first means a reload drops materials removed from the config instead of
        // accumulating them.
        blacklist.clear();
        
        for(String s : plugin.getConfig().getStringList("Drill.Blacklist")) {
            try {
                // Material.valueOf needs the exact enum constant name, so "STONE" is added but
                // "stone" or an unknown name throws and is only logged; a null entry is skipped
                // the same way.
                blacklist.add(Material.valueOf(s));
            } catch(IllegalArgumentException | NullPointerException e) {
                plugin.getLogger().warning("Could not add material '" + s + "' to the blacklist.");
            }
        }
    }
    
    public boolean isBlacklisted(Material material) {
        return blacklist.contains(material);
    }
    
    public int getDrillMoveDelay() {
        return drillMoveDelay;
    }
    
    public int getDrillMoveFuelCost() {
        return drillMoveFuelCost;
    }
    
    public boolean isNeedPlayerClose() {
        return needPlayerClose;
    }
    
    public int getNeedPlayerCloseRange() {
        return needPlayerCloseRange;
    }
    
    public boolean shouldCheckExtraBlocks(boolean vertical) {
        // Example: with both options on, a vertical move gives false and a horizontal one true;
        // with horizontalOnly off, the direction no longer matters.
        return extraBlocksCheck && (!horizontalOnly || !vertical);
    }
    
    public boolean isAllowShulkerBoxes() {
        return allowShulkerBoxes;
    }
    
    public boolean isMoveThroughLava() {
        return moveThroughLava;
    }
    
    public boolean isRequireDrillTool() {
        return requireDrillTool;
    }
    
    public boolean isPreventDrillToolCrafting() {
        return preventDrillToolCrafting;
    }
    
    public long getDrillLimitCacheDuration() {
        return drillLimitCacheDuration;
    }
    
    public boolean isUseNewLimitPermissionCheck() {
        return useNewLimitPermissionCheck;
    }
}
