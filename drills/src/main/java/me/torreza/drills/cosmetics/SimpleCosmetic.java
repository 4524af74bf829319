/*
 * Plays a particle burst and a sound at a block, with a pitch of a fixed minimum plus a random
 * extra, and gates use behind an optional permission node.
 */
package me.torreza.drills.cosmetics;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.permissions.Permissible;

public class SimpleCosmetic implements Cosmetic {

	private static Random rand = new Random();
	protected Particle particle;
	protected int amount;
	private Sound sound;
	private int pitchMin, randomAdditionalPitch;
	private float volume;
	private String name, permission;
	
	SimpleCosmetic(String name, Particle particle, int amount, Sound sound, float volume, int minPitch, int extraPitch, String permission) {
		this.amount = amount;
		this.particle = particle;
		this.sound = sound;
		pitchMin = minPitch;
		randomAdditionalPitch = extraPitch;
		this.volume = volume;
		this.name = name;
		this.permission = permission;
	}
	
	@Override
	public void playEffect(Block b) {
		// Air blocks get no effect at all.
		if(b.getType() != Material.AIR) {
			World w = b.getWorld();
			Location loc = b.getLocation();
			// spawnParticle shifts loc to the block centre in place, so the sound played next also
			// comes from the centre.
			spawnParticle(w, loc);
			playSound(w, loc);
		}
	}

	@Override
	public boolean hasPermission(Permissible permissible) {
		return permission.isEmpty() || permissible.hasPermission(permission);
	}

	protected void playSound(World w, Location loc) {
		// Pitch takes only whole numbers. nextInt(n) yields 0 to n-1, so PitchMin 1 with
		// RandomAdditionalPitch 2 gives pitch 1 or 2, and the > 0 check keeps nextInt from
		// throwing on a zero or negative bound.
		w.playSound(loc, sound, volume, 
				(randomAdditionalPitch > 0 ? 
						rand.nextInt(randomAdditionalPitch) : 0) + pitchMin);
	}
	
	protected void spawnParticle(World w, Location loc) {
		w.spawnParticle(particle, loc.add(0.5, 0.5, 0.5),
				amount);
	}

	@Override
	public String getName() {
		return name;
	}
	
}
