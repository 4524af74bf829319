/*
 * Contract for a named block effect whose use can be gated by a permission.
 */
package me.torreza.drills.cosmetics;

import org.bukkit.block.Block;
import org.bukkit.permissions.Permissible;

public interface Cosmetic {
	void playEffect(Block b);
	String getName();
	boolean hasPermission(Permissible permissible);
}
