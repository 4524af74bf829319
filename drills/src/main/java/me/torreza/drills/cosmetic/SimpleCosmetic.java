/*
 * Plays a drill cosmetic made of one particle burst and one sound, both at the centre of a block.
 * All settings are fixed at construction, and the pitch is the only random part. The Random is
 * passed in, so several cosmetics can share one.
 */
package me.torreza.drills.cosmetic;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;

public class SimpleCosmetic implements ICosmetic {

    private Particle particle;
    private int amount;
    private Sound sound;
    private int pitchMin;
    private int randomAdditionalPitch;
    private float volume;
    private String name;
    private Random rand;

    SimpleCosmetic(String name, Particle particle, int amount, Sound sound, float volume, int minPitch, int extraPitch, Random rand) {
        this.amount = amount;
        this.particle = particle;
        this.sound = sound;
        this.pitchMin = minPitch;
        this.randomAdditionalPitch = extraPitch;
        this.volume = volume;
        this.name = name;
        this.rand = rand;
    }

    @Override
    public void playEffect(Block b) {
        // Air blocks get no effect, so a drill that has just left its spot shows nothing there.
        if(b.getType() == Material.AIR)
            return;

        World w = b.getWorld();
        Location loc = b.getLocation();
        // Location.add changes loc itself, so the sound on the next line also plays at the block
        // centre.
        w.spawnParticle(particle, loc.add(0.5D, 0.5D, 0.5D), amount);
        // Pitch is minPitch plus a random integer in [0, extraPitch), for example 1 + nextInt(2)
        // gives 1 or 2. The check avoids nextInt(0), which throws, and uses minPitch alone.
        w.playSound(loc, sound, volume, ((randomAdditionalPitch > 0) ? rand.nextInt(randomAdditionalPitch) : 0) + pitchMin);
    }

    @Override
    public String getName() {
        return name;
    }
}
