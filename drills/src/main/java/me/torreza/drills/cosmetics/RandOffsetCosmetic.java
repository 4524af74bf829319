/*
 * A SimpleCosmetic whose particles are scattered around the block centre by per-axis offsets;
 * sound and permission handling are inherited unchanged.
 */
package me.torreza.drills.cosmetics;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;

public class RandOffsetCosmetic extends SimpleCosmetic {

	private double offsetX, offsetY, offsetZ;
	
	RandOffsetCosmetic(String name, Particle particle, int amount, Sound sound, float volume, int minPitch, int extraPitch, String permission, double offsetX, double offsetY, double offsetZ) {
		super(name, particle, amount, sound, volume, minPitch, extraPitch, permission);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}
	
	
	@Override
	protected void spawnParticle(World w, Location loc) {
		// This overload passes the offsets as each particle's random spread, so 0.4 on every axis
		// scatters the burst up to that far around the centre.
		w.spawnParticle(particle, loc.add(0.5, 0.5, 0.5),
				amount, offsetX, offsetY, offsetZ);
	}
}
