/*
 * Loads named placement patterns from the "Placement.Patterns" config section into a map keyed by
 * lowercased name and serves lookups by name in any case. Each pattern becomes an ordered array of
 * materials plus an optional permission. Calling reload drops every stored pattern before reading
 * the config again.
 */
package me.torreza.drills.placement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.util.EnumUtil;
import me.torreza.drills.util.PlaceMaterial;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class PatternHandler {
	
	private Map<String, PlacePattern> placePatterns = new HashMap<>();
	
	private RampenDrills plugin;
	
	public PatternHandler(RampenDrills plugin) {
		this.plugin = plugin;
		reload();
	}
	
	public void reload() {
		// Clearing first means a pattern removed from the config is no longer returned after a
		// reload.
		placePatterns.clear();
		loadPatterns(plugin.getConfig().getConfigurationSection("Placement.Patterns"));
	}
	
	private void loadPatterns(ConfigurationSection section) {
		// Keys are lowercased, so two keys differing only in case share one entry and the later
		// one wins.
		for (String s : section.getKeys(false)) {
			PlacePattern pattern = loadPattern(section.getConfigurationSection(s));
			if (pattern != null)
					placePatterns.put(s.toLowerCase(), pattern);
		}
	}
	
	private PlacePattern loadPattern(ConfigurationSection section) {
		List<String> railPattern = section.getStringList("Pattern");
		if (railPattern != null) {
			// Entries whose lookup gives null are dropped, and each kept entry becomes a
			// single-material slot, so ["STONE", "bogus"] gives one slot.
			PlaceMaterial[] pattern = railPattern.stream()
					.map(str -> EnumUtil.valueOf(str, str + " is not a valid material", Material.class))
					.filter(Objects::nonNull)
					.map(material -> new PlaceMaterial(material))
					.toArray(PlaceMaterial[]::new);
			// A list with no usable entries is rejected with a warning and yields null.
			if (pattern.length > 0) {
				String permission = section.getString("Permission", null);
				return new PlacePattern(pattern, permission);
			}
		}
		plugin.getLogger().warning(section.getName() + " is not a valid pattern!");
		return null;
	}
	
	/**
	 * Lowercasing here matches the keys stored by loadPatterns.
	 */
	public PlacePattern getPattern(String name) {
		return placePatterns.get(name.toLowerCase());
	}

}
