// Stand-in for the Bukkit API's BlockState (no registry serves the Bukkit API): a snapshot of a
// block's type and data that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public class BlockState {
    protected final Block block;
    private final Material type;
    private BlockData data;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getBlockData();
    }

    static boolean isChest(Material type) {
        return type == Material.CHEST || type == Material.TRAPPED_CHEST;
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public Material getType() {
        return type;
    }

    public BlockData getBlockData() {
        return data.clone();
    }

    public void setBlockData(BlockData data) {
        if (data.getMaterial() != type)
            throw new IllegalArgumentException("Block data of " + data.getMaterial() + " does not fit a " + type);
        this.data = data.clone();
    }

    /** The legacy data value: always 0 here. */
    public MaterialData getData() {
        return new MaterialData(type, (byte) 0);
    }

    public boolean update() {
        return update(false, true);
    }

    /** Writes the snapshot back; when the block's type has changed meanwhile, only with force. */
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.getType() != type) {
            if (!force)
                return false;
            block.setType(type);
        }
        block.setBlockData(data);
        return true;
    }
}
