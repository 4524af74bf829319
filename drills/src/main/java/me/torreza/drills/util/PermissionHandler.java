/*
 * Loads per-permission drill limits from the config and decides whether a player may have one more
 * drill; reload rereads both the default limit and every key under Drill.Limits.
 */
package me.torreza.drills.util;

import java.util.Set;
import java.util.TreeMap;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.player.DrillPlayer;

public class PermissionHandler {
	
	private RampenDrills plugin;
	private TreeMap<String, Integer> drillLimits = new TreeMap<String, Integer>();
	private Integer defaultLimit = 1;
	
	public PermissionHandler(RampenDrills plugin) {
		this.plugin = plugin;
		reload();
	}
	
	public void reload() {
		defaultLimit = plugin.getConfig().getInt("Drill.DefaultLimit");
		
		Set<String> keys = plugin.getConfig().getConfigurationSection("Drill.Limits").getKeys(false);
		drillLimits.clear();
		
		for (String s : keys) {
			Integer limit = plugin.getConfig().getInt("Drill.Limits."+s);
			drillLimits.put(s, limit);
		}
	}
	
	/**
	 * Example: default 1, limit vip=3, player holding 2 drills: 2 is not under 1, but 3 is above
	 * 2, so rampen.drills.vip grants it.
	 */
	public boolean hasPerm(DrillPlayer p, int drills) {
		if (drills < defaultLimit) return true;

		for (String perm : drillLimits.keySet()) {
			if (drillLimits.get(perm) > drills) {
				if (p.hasPermission("rampen.drills."+perm)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
}
