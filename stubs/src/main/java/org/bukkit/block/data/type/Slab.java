// Stand-in for the Bukkit API's Slab (no registry serves the Bukkit API): which half a slab fills.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Waterlogged;

public interface Slab extends Waterlogged {
    enum Type { TOP, BOTTOM, DOUBLE }

    Type getType();

    void setType(Type type);
}
