/*
 * Defines a named effect that can be played at a block, such as a drill's particles and sound.
 */
package me.torreza.drills.cosmetic;

import org.bukkit.block.Block;

public interface ICosmetic {
    void playEffect(Block b);

    String getName();
}
