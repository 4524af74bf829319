/*
 * Gathers the drill shape, movement, fuel, message and range helpers behind one public class,
 * delegating to DrillUtil, FuelUtil and GetBlockDelay. It caches config values read in reload and
 * passes them into those calls, such as the player-close range and whether moveDrill checks the
 * ground.
 */
package me.torreza.drills.util;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.logic.IDrill;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.blocks.GetBlockDelay;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class UtilityManager {
	
	private RampenDrills plugin;
	private String prefix;
	private GetBlockDelay gbd;
	private DrillUtil du;
	private FuelUtil fu;
	
	private boolean checkExtraBlocks;
	private boolean extraBlocksHorizontalOnly;
	private int needPlayerCloseRange;
	
	public UtilityManager(RampenDrills pl) {
		plugin = pl;
		gbd = new GetBlockDelay (plugin);
		du = new DrillUtil();
		fu = new FuelUtil();
		// false skips gbd.reloadValues here; the public reload passes true.
		reload(false);
	}
	
	private void reload(boolean reloadEverything) {
		if (reloadEverything) gbd.reloadValues();
		
		prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix"));
		checkExtraBlocks = plugin.getConfig().getBoolean("Drill.CheckExtraBlocks");
		extraBlocksHorizontalOnly = plugin.getConfig().getBoolean("Drill.CheckExtraBlocksHorizontalOnly");
		needPlayerCloseRange = plugin.getConfig().getInt("Drill.NeedPlayerCloseRange");
		// A zero or negative range falls back to 32 blocks.
		if (needPlayerCloseRange < 1) needPlayerCloseRange = 32;
		
		// make sure the server's view distance is good
		if (Bukkit.getServer().getViewDistance()*16 < needPlayerCloseRange && plugin.getConfig().getBoolean("Drill.NeedPlayerClose")) {
			plugin.getLogger().warning("Your NeedPlayerClose range is set higher than your server view distance!");
			plugin.getLogger().warning("Please set NeedPlayerClose to false or lower the value if you experience issues.");
		}
	}
	
	public void reload() {
		reload(true);
	}
	
	// get configured mining delay for a block
	public Long getBlockDelay(DrillPlayer p, Block block) {
		return gbd.getBlockDelay(p, block);
	}
	
	/**
	 * A missing path is logged and answered with a fixed error text instead of null; {prefix} is
	 * replaced before colour codes are translated.
	 */
	public String getMessage(String path) {
		if (plugin.getConfig().contains("Messages."+path))
			return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages."+path).replace("{prefix}", prefix));
		plugin.getLogger().severe("Was unable to find message at 'Messages."+path+"'. Please make sure your configuration is up to date!");
		return ChatColor.translateAlternateColorCodes('&', "&4Error: Message not found.");
		
	}
	
	public boolean isPlayerClose(Player p, Block b) {
		return du.isPlayerClose(p, b, needPlayerCloseRange);
	}
	
	public Block[] getHorizontalDrill(Block drillHead) {
		return du.getHorizontalDrill(drillHead);
	}
	
	public Block[] getVerticalDrill(Block drillHead) {
		return du.getVerticalDrill(drillHead);
	}
	
	public boolean removeFuel(Block furnace, Integer fuel, Integer hasAtleast) {
		return fu.removeFuel(furnace, fuel, hasAtleast);
	}
	
	public boolean checkDrill(Block[] drill) {
		return du.checkDrill(drill);
	}
	
	public boolean moveDrill(IDrill drill, BlockFace direction) {
		// The nested ternary resolves as follows: with CheckExtraBlocks off it gives false; with
		// it on, a vertical drill gets the check only when CheckExtraBlocksHorizontalOnly is off,
		// and a horizontal drill always gets it.
		return du.moveDrill(drill.getDrill(), direction, checkExtraBlocks?drill.isVertical()?(extraBlocksHorizontalOnly==false):checkExtraBlocks:false);
	}
	
	public Block[] updateDrill(Block[] drill, BlockFace direction) {
		return du.updateDrill(drill, direction);
	}
	
}
