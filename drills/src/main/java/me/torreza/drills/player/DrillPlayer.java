/*
 * Per-player state for the drill feature. It tracks the player's running drills, item filter,
 * cosmetic and chosen placement pattern, and caches the drill limit read from permissions.
 */
package me.torreza.drills.player;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import me.torreza.drills.cosmetics.Cosmetic;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.placement.PlacePattern;
import me.torreza.drills.util.MessageUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class DrillPlayer {

	private Set<Material> itemFilter = new HashSet<>();
	private Set<Drill> drills = new HashSet<>();
	private Cosmetic cosmetic;
	private Player player;
	private PlacePattern selectedPattern;
	
	/**
	 * Last computed limit; -1 means no limit permission was found.
	 */
	private int drillLimit;
	/**
	 * Starts at 0, so the first call recomputes unless the cache duration covers the whole epoch
	 * time.
	 */
	private long lastDrillLimitCheck;

	public DrillPlayer(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean hasPermission(String perm) {
		return player.hasPermission(perm);
	}

	public void stopAllDrills() {
		// Iterates a copy so that a drill may remove itself from this set while stopping.
		Set<Drill> drills = new HashSet<>(this.drills);
		for (Drill drill : drills) {
			drill.stop();
		}
	}

	public void addDrill(Drill drill) {
		drills.add(drill);
	}

	public void removeDrill(Drill drill) {
		drills.remove(drill);
	}

	/**
	 * Returns the first drill whose location equals the given one, or null if none matches.
	 */
	public Drill checkDrills(Location location) {
		for (Drill drill : drills) {
			if (drill.getDrillLocation().equals(location))
				return drill;
		}
		return null;
	}

	public Set<Drill> getAllDrills() {
		return Collections.unmodifiableSet(drills);
	}

	public Cosmetic getCosmetic() {
		return cosmetic;
	}

	public void setCosmetic(Cosmetic cosmetic) {
		this.cosmetic = cosmetic;
	}

	public PlacePattern getSelectedPattern() {
		return selectedPattern;
	}

	public void setSelectedPattern(PlacePattern selectedPattern) {
		this.selectedPattern = selectedPattern;
	}

	public Set<Material> getItemFilter() {
		return itemFilter;
	}
	
	/**
	 * Recomputes at most once per maxCacheDuration milliseconds. It takes the highest numeric
	 * suffix among granted "rampen.drills.limit." permissions: holding ".limit.3" and ".limit.10"
	 * gives 10, and holding none gives -1.
	 */
	public int getDrillLimit(long maxCacheDuration) {
		if (lastDrillLimitCheck + maxCacheDuration >= System.currentTimeMillis())
			return drillLimit;
		Optional<Integer> limit = player.getEffectivePermissions().stream()
			.filter(permission -> permission.getPermission().startsWith("rampen.drills.limit.") && permission.getValue())
			.map(PermissionAttachmentInfo::getPermission)
			.map(s -> MessageUtil.parseInt(s.replace("rampen.drills.limit.", ""), null))
			.filter(Objects::nonNull)
			.max(Integer::compare);
		drillLimit = limit.orElse(-1);
		lastDrillLimitCheck = System.currentTimeMillis();
		return drillLimit;
	}
}
