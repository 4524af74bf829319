// Stand-in for the Bukkit API's Sound (no registry serves the Bukkit API): the sounds the config names.
package org.bukkit;

public enum Sound {
    ENTITY_GENERIC_EXPLODE, ENTITY_ENDERMAN_TELEPORT, BLOCK_LAVA_POP, ENTITY_PLAYER_ATTACK_CRIT,
    BLOCK_SNOW_BREAK, ENTITY_VILLAGER_YES, ENTITY_SPLASH_POTION_BREAK, BLOCK_STONE_BREAK
}
