/*
 * Registry of DrillPlayer wrappers keyed by player UUID, created on demand and removed with all
 * their drills stopped.
 */
package me.torreza.drills.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerHandler {

	private HashMap<UUID, DrillPlayer> drillPlayers = new HashMap<>();

	public void createPlayer(Player player) {
		// Keeps an existing wrapper, so a repeated call does not reset its state.
		drillPlayers.computeIfAbsent(player.getUniqueId(), uuid -> new DrillPlayer(player));
	}

	public void removePlayer(UUID uuid) {
		DrillPlayer drillPlayer = drillPlayers.remove(uuid);
		drillPlayer.stopAllDrills();
	}

	public DrillPlayer getDrillPlayer(UUID uuid) {
		return drillPlayers.get(uuid);
	}

	public Collection<DrillPlayer> getAllDrillPlayers() {
		// A live view of the map's values.
		return drillPlayers.values();
	}
}
