/*
 * Wraps a Bukkit player with the set of drills it owns and an optional cosmetic effect, passing
 * permission checks and messages straight to the player.
 */
package me.torreza.drills.player;

import java.util.HashSet;

import me.torreza.drills.cosmetic.ICosmetic;
import me.torreza.drills.logic.IDrill;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class DrillPlayer {

	private Player p;
	private HashSet<IDrill> drills = new HashSet<IDrill>();
	private ICosmetic cosmetic;
	
	public DrillPlayer(Player p) {
		this.p = p;
	}
	
	public boolean hasPermission(String perm) {
		return p.hasPermission(perm);
	}
	
	public void sendMessage(String msg) {
		p.sendMessage(msg);
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public void addDrill(IDrill drill) {
		drills.add(drill);
	}
	
	public void removeDrill(IDrill drill) {
		drills.remove(drill);
	}
	
	public int getDrillAmount() {
		return drills.size();
	}
	
	/**
	 * Linear search; returns the first drill whose location equals loc, or null.
	 */
	public IDrill checkDrills(Location loc) {
		for (IDrill drill : drills) {
			if (drill.getDrillLocation().equals(loc)) return drill;
		}
		return null;
	}
	
	public void stopAllDrills() {
		// Iterates a copy, so stopDrill can remove the drill from this player's set without
		// breaking the loop.
		HashSet<IDrill> toRemove = new HashSet<IDrill>();
		
		for (IDrill drill : drills) toRemove.add(drill);
		
		for (IDrill drill : toRemove) drill.stopDrill();
	}
	
	/**
	 * Returns the live set, not a copy.
	 */
	public HashSet<IDrill> getAllDrills() {
		return drills;
	}
	
	public void setCosmetic(ICosmetic cosmetic) {
		this.cosmetic = cosmetic;
	}
	
	public void playCosmetic(Block b) {
		if (cosmetic != null) cosmetic.playEffect(b);
	}
	
}
