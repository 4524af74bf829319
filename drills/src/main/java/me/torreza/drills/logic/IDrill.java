package me.torreza.drills.logic;

import org.bukkit.Location;
import org.bukkit.block.Block;

public interface IDrill {
	
	public Location getDrillLocation();
	
	public void stopDrill();
	
	/**
	 * Index 0 is the head, 1 the chest, 2 the furnace.
	 */
	public Block[] getDrill();
	
	/**
	 * @return true if the drill is moving up or down, false otherwise
	 */
	public boolean isVertical();

}
