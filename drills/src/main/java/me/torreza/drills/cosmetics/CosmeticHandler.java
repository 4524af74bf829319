/*
 * Builds the set of cosmetic effects from the Cosmetics section of the plugin config and looks
 * them up by name. The constructor calls reload, which clears the set and turns every child
 * section into a SimpleCosmetic or RandOffsetCosmetic. Lookups therefore reflect the config as of
 * the last reload.
 */
package me.torreza.drills.cosmetics;

import java.util.HashSet;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.util.EnumUtil;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;

public class CosmeticHandler {
	
	private HashSet<Cosmetic> cosmeticEffects;
	private RampenDrills plugin;
	
	public CosmeticHandler(RampenDrills plugin) {
		cosmeticEffects = new HashSet<Cosmetic>();
		this.plugin = plugin;
		reload();
	}
	
	public void reload() {
		// Clearing first means a cosmetic deleted from the config disappears after a reload
		// instead of lingering.
		cosmeticEffects.clear();
		ConfigurationSection configurationSection = plugin.getConfig().getConfigurationSection("Cosmetics");
		for(String s : configurationSection.getKeys(false)) {
			Cosmetic cosmetic = loadCosmetic(configurationSection.getConfigurationSection(s));
			cosmeticEffects.add(cosmetic);
		}
		
	}
	
	private Cosmetic loadCosmetic(ConfigurationSection section) {
		String particleString = section.getString("Particle");
		String soundString = section.getString("Sound");
		Particle particle = EnumUtil.valueOf(particleString, particleString + " is not a valid particle", Particle.class);
		Sound sound = EnumUtil.valueOf(soundString, soundString + " is not a valid sound", Sound.class);
		int amount = section.getInt("ParticleAmount");
		int minPitch = section.getInt("PitchMin");
		int extraPitch = section.getInt("RandomAdditionalPitch");
		float volume = (float) section.getDouble("Volume");
		String type = section.getString("Type", "Simple");
		// An empty Permission makes SimpleCosmetic.hasPermission return true for everyone.
		String permission = section.getString("Permission", "");
		// Only a Type of randoffset or offset, in any case, picks the offset variant, with each
		// offset defaulting to 0.4. A missing Type falls back to Simple, and any other value also
		// gives a SimpleCosmetic.
		if(type.equalsIgnoreCase("randoffset") || type.equalsIgnoreCase("offset")) {
			double offsetX = section.getDouble("OffsetX", 0.4);
			double offsetY = section.getDouble("OffsetY", 0.4);
			double offsetZ = section.getDouble("OffsetZ", 0.4);
			return new RandOffsetCosmetic(section.getName(), particle, amount, sound, volume, minPitch, extraPitch, permission, offsetX, offsetY, offsetZ);
		}
		return new SimpleCosmetic(section.getName(), particle, amount, sound, volume, minPitch, extraPitch, permission);
	}
	
	public Cosmetic getCosmetic(String name) {
		// This is a case-insensitive linear scan that returns null when no name matches. If two
		// config keys differ only by case, the one found depends on HashSet iteration order.
		for(Cosmetic cosmetic : cosmeticEffects) {
			if(cosmetic.getName().equalsIgnoreCase(name)) {
				return cosmetic;
			}
		}
		return null;
	}
}
