// Stand-in for the Bukkit API's Chunk (no registry serves the Bukkit API): every chunk stays loaded.
package org.bukkit;

public class Chunk {
    public boolean isLoaded() {
        return true;
    }
}
