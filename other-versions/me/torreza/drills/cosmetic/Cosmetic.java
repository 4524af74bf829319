package me.torreza.drills.cosmetic;

import me.torreza.drills.cosmetic.all.BlockBreak;
import me.torreza.drills.cosmetic.toggle.CosmeticToggle;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Cosmetic {
	
	private BlockBreak bb = new BlockBreak();
	
	/**
	 * Plays the player's chosen effect at loc. It stops early without the base permission, with no
	 * active choice, or when the block there is air.
	 */
	public void checkCosmetic(Player p, Location loc){
		
		//Check if player has the permissions, if not ABORT!!!
		if(!p.hasPermission("rampen.drills.cosmetic")) return;
		
		//Check if player has a Cosmetic Enabled
		if(!CosmeticToggle.hasEnabled(p)) return;
		
		//Block not air check.
		if(loc.getBlock().getType() == Material.AIR) return;
		
		//Get players set cosmetic.
		String type = CosmeticToggle.getCosmetic(p);

		//Switch between those types.
		switch(type){
		case "Explosion" : bb.triggerExplosion(loc); break;
		case "Ender" : bb.triggerEnder(loc); break;
		case "Crit" : bb.triggerCrit(loc); break;
		case "Happy" : bb.triggerHappy(loc); break;
		case "Lava" : bb.triggerLava(loc); break;
		case "Snow" : bb.triggerSnow(loc); break;
		case "Spell" : bb.triggerSpell(loc); break;
		}
	}
}
