/*
 * Holds one loaded placement pattern: its ordered material slots and an optional permission, null
 * when the config sets none.
 */
package me.torreza.drills.placement;

import me.torreza.drills.util.PlaceMaterial;

public class PlacePattern {
	
	private PlaceMaterial[] pattern;
	private String permission;
	
	PlacePattern(PlaceMaterial[] pattern, String permission) {
		this.pattern = pattern;
		this.permission = permission;
	}
	
	public PlaceMaterial[] getPattern() {
		return pattern;
	}
	
	public String getPermission() {
		return permission;
	}
}
