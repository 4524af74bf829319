// Stand-in for the Bukkit API's ShulkerBox (no registry serves the Bukkit API).
package org.bukkit.block;

public class ShulkerBox extends Container {
    ShulkerBox(Block block) {
        super(block);
    }
}
