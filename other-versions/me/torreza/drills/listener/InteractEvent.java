package me.torreza.drills.listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.DrillCommands;
import me.torreza.drills.logic.Drill;
import me.torreza.drills.util.DrillUtil;
import me.torreza.drills.util.storage.DrillMaps;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Starts and stops drills when a drill tool is right-clicked on a block, and stops a player's
 * drills when they quit.
 */
public class InteractEvent implements Listener{

	/**
	 * Only these two materials can be the clicked drill block.
	 */
	private ArrayList<Material> drillheadMaterials = new ArrayList<Material>(Arrays.asList(new Material[]{Material.DIAMOND_BLOCK, Material.IRON_BLOCK}));
	/**
	 * Sorted by key, so the limit loop below checks permission names in alphabetical order.
	 */
	private TreeMap<String, Integer> drillLimits = new TreeMap<String, Integer>();
	private RampenDrills plugin;
	private DrillUtil du;
	private DrillMaps dm;
	private Integer defaultLimit = 1;
	
	public InteractEvent(RampenDrills pl){
		plugin = pl;
		du = new DrillUtil();
		dm = new DrillMaps();
		
		//Get the default limit
		defaultLimit = plugin.getConfig().getInt("NoPermLimit");
		
		//Get the drill amounts from Config and add to DrillLimits
		Set<String> keys = plugin.getConfig().getConfigurationSection("DrillLimit").getKeys(false);
		for (String s : keys){
			Integer limit = plugin.getConfig().getInt("DrillLimit." + s);
			drillLimits.put(s, limit);
		}
	}
	
	@EventHandler
	public void exitEvent(PlayerQuitEvent e){
		
		Player p = e.getPlayer();
		
		if(dm.getDrillAmount(p) >= 1){
			//A drill is active, so stop all of the player's drills.
			dm.stopAll(p);
		}
	}
	
	@EventHandler
	public void interactEvent(PlayerInteractEvent e){
		
		//Not Right Click? why to continue.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		//Null? terminate!
		if(e.getItem() == null) return;
		//haven't got meta? not our tool then.
		if(!e.getItem().hasItemMeta()) return;
		//Not the drill tool!? Ok why did we try?
		if(!e.getItem().isSimilar(DrillCommands.tool)) return;
		
		Player p = e.getPlayer();
		
		//Cancel the event.
		e.setCancelled(true);
		
		//Cancel if no permission.
		if(!p.hasPermission("rampen.drills.use")) return;
		
		//Block that was right clicked.
		Block eventBlock = e.getClickedBlock();
		
		//Check it its a diamond or iron block.
		if(!drillheadMaterials.contains(eventBlock.getType())) return;
		
		//Check if the block is a valid drill.
		HashMap<String, Object> drill = du.checkDrill(eventBlock);
		
		//Not a drill? Why to start it.
		if(drill == null) return;
		
		//Stop the drill?
		if(dm.drillActive(eventBlock.getLocation())){
			//Get the player who started the current Drill.
			Player owner = dm.getOwner(eventBlock.getLocation());
			if(owner == p){
				dm.stopDrill(eventBlock.getLocation(), p);
				p.sendMessage(grabString("StoppedMoving"));
				return;
			}else{
				p.sendMessage(grabString("SomeoneElse"));
				return;
			}
		}
		
		//Check if the player has the silk permission
		Boolean silk = (Boolean)drill.get("SilkTouch");
		// Unboxing requires checkDrill to put a non-null Boolean under SilkTouch.
		if(silk && !p.hasPermission("rampen.drills.silk")){
			p.sendMessage(grabString("NoSilkPermission"));
			return;
		}
		
		//Check if player is allowed to open more drills.
		int drills = dm.getDrillAmount(p);
		
		// Example: NoPermLimit 1 and DrillLimit {vip: 3, mvp: 5}. With 2 drills running, vip is
		// tried first. With 3 running, vip is skipped and only mvp can allow another drill.
		if(drills >= defaultLimit){
			//Check if has more permission
			for(String s:drillLimits.keySet()){
				if(drills >= drillLimits.get(s)){
					continue;
				}
				if(p.hasPermission("rampen.drills." + s)){
					//Player is allowed to create more drills.
					new Drill(eventBlock, drill, p);
					p.sendMessage(grabString("StartMoving"));
					return;
				}
			}
			
			//If player did not have a permission, tell him to stop.
			if(drills == dm.getDrillAmount(p)){
				p.sendMessage(grabString("TooManyDrills"));
				return;
			}
			return;
		}else{
			// Below the default limit, no extra permission is needed.
			p.sendMessage(grabString("StartMoving"));
			new Drill(eventBlock, drill, p);
			return;
		}
	}
	
	private String grabString(String msg){
		String prefix = plugin.getConfig().getString("Prefix");
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		
		String rmsg = plugin.getConfig().getString(msg);
		rmsg = ChatColor.translateAlternateColorCodes('&', rmsg).replace("{prefix}", prefix);
		return rmsg;
	}
}
