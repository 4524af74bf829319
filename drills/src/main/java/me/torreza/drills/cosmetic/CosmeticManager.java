/*
 * Turns each entry under the Cosmetics section of the plugin config into a SimpleCosmetic and
 * keeps them in a set that getCosmetic searches by name. The constructor runs reload once, and
 * each later reload empties and rebuilds the set with new instances.
 */
package me.torreza.drills.cosmetic;

import java.util.HashSet;
import java.util.Random;
import java.util.logging.Logger;

import me.torreza.drills.RampenDrills;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Builds one cosmetic per key under the Cosmetics config section, which must exist.
 */
public class CosmeticManager {

    private HashSet<ICosmetic> cosmeticEffects = new HashSet<>();
    private Logger logger;
    private RampenDrills plugin;

    public CosmeticManager(RampenDrills plugin) {
        this.plugin = plugin;
        this.logger = plugin.getLogger();

        reload();
    }

    public void reload() {
        cosmeticEffects.clear();

        // One Random is shared by every cosmetic built in this pass.
        Random rand = new Random();

        ConfigurationSection configurationSection = plugin.getConfig().getConfigurationSection("Cosmetics");
        // getKeys(false) yields only direct children, such as Fire, not Fire.Particle.
        for (String s : configurationSection.getKeys(false)) {
            try {
                // An unknown name makes valueOf throw IllegalArgumentException, and a missing key
                // passes null, which throws NullPointerException; both skip this entry.
                Particle particle = Particle.valueOf(configurationSection.getString(s+".Particle"));
                Sound sound = Sound.valueOf(configurationSection.getString(s+".Sound"));
                // Missing numeric keys read as 0 and do not skip the entry.
                int amount = configurationSection.getInt(s+".ParticleAmount");
                int minPitch = configurationSection.getInt(s+".PitchMin");
                int extraPitch = configurationSection.getInt(s+".RandomAdditionalPitch");
                float volume = (float) configurationSection.getDouble(s+".Volume");

                cosmeticEffects.add(new SimpleCosmetic(s, particle, amount, sound, volume, minPitch, extraPitch, rand));
            } catch (IllegalArgumentException | NullPointerException e) {
                // Only this entry is dropped; the loop goes on with the rest.
                logger.info("Invalid particle or sound for cosmetic: " + s);
            }
        }
    }

    /**
     * Case-insensitive match on the config key; returns null when nothing matches.
     */
    public ICosmetic getCosmetic(String name) {
        for (ICosmetic cosmetic : cosmeticEffects) {
            if (cosmetic.getName().equalsIgnoreCase(name))
                return cosmetic;
        }
        return null;
    }
}
