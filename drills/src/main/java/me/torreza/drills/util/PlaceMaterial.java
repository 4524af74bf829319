/*
 * One slot of a placement pattern, which accepts any of its listed materials; the array is stored
 * as given.
 */
package me.torreza.drills.util;

import org.bukkit.Material;

public class PlaceMaterial {

	private Material[] allowedMaterials;

	public PlaceMaterial(Material... allowedMaterials) {
		this.allowedMaterials = allowedMaterials;
	}

	public Material[] getAllowedMaterials() {
		return allowedMaterials;
	}

}
