// Stand-in for the Bukkit API's World (no registry serves the Bukkit API): a sparse map of blocks in
// which unset positions are AIR. Particles, sounds and dropped items are printed to the server's console.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Server server;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Set<Block> burning = new LinkedHashSet<>();

    public World(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    /** Every chunk stays loaded. */
    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return true;
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[World] particle " + particle + " x" + count + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        server.print("[World] particle " + particle + " x" + count + " at " + location + " spread " + offsetX + "/" + offsetY + "/" + offsetZ);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[World] sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("[World] dropped " + item + " at " + location);
    }

    /** Keeps the furnaces that burn fuel as the server ticks. */
    public void setBurning(Block furnace, boolean isBurning) {
        if (isBurning)
            burning.add(furnace);
        else
            burning.remove(furnace);
    }

    void tick() {
        burning.removeIf(furnace -> !furnace.burnTick());
    }
}
