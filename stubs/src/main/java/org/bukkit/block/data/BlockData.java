// Stand-in for the Bukkit API's BlockData (no registry serves the Bukkit API): a block's material and properties.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
    Material getMaterial();

    BlockData clone();
}
