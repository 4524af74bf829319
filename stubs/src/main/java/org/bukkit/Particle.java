// Stand-in for the Bukkit API's Particle (no registry serves the Bukkit API): the particles the config names.
package org.bukkit;

public enum Particle {
    EXPLOSION_LARGE, PORTAL, LAVA, CRIT, SNOWBALL, VILLAGER_HAPPY, SPELL, FLAME
}
