/*
 * Keeps each player's chosen cosmetic type in a static map shared by every instance, behind one
 * global enabled flag.
 */
package me.torreza.drills.cosmetic.toggle;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class CosmeticToggle {

	private static HashMap<Player, String> active = new HashMap<Player, String>();
	public static boolean enabled = true;
	
	public void setCosmetic(Player p, String type){
		active.put(p, type);
	}
	
	public void removeCosmetic(Player p){
		active.remove(p);
	}
	
	public static String getCosmetic(Player p){
		if(enabled){
			return active.get(p);
		}else{
			return null;
		}
	}
	
	public static boolean hasEnabled(Player p){
		if(active.containsKey(p) && enabled){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only clears the flag; stored choices remain, so both readers report nothing until enabled is
	 * set true again.
	 */
	public static void disableCosmetics(){
		enabled = false;
	}
}
