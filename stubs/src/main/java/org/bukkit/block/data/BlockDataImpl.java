// Stand-in server's block data (no registry serves the Bukkit API): slabs carry a half, chests and
// slabs can be waterlogged, every other block only its material.
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.data.type.Slab;

/**
 * Gives properties only to slabs (a half, BOTTOM by default, plus waterlogging) and to materials
 * ending in CHEST (waterlogging); the real server's block data carries every block state of its
 * material, such as a chest's facing.
 */
public class BlockDataImpl implements BlockData {
    private final Material material;

    BlockDataImpl(Material material) {
        this.material = material;
    }

    /** The default data of a material. */
    public static BlockData create(Material material) {
        if (material.name().endsWith("_SLAB") || material == Material.WOOD_STEP)
            return new SlabData(material);
        if (material.name().endsWith("CHEST"))
            return new WaterloggedData(material);
        return new BlockDataImpl(material);
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public BlockDataImpl clone() {
        try {
            return (BlockDataImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return material.name();
    }

    static class WaterloggedData extends BlockDataImpl implements Waterlogged {
        private boolean waterlogged;

        WaterloggedData(Material material) {
            super(material);
        }

        @Override
        public boolean isWaterlogged() {
            return waterlogged;
        }

        @Override
        public void setWaterlogged(boolean waterlogged) {
            this.waterlogged = waterlogged;
        }
    }

    static class SlabData extends WaterloggedData implements Slab {
        private Type type = Type.BOTTOM;

        SlabData(Material material) {
            super(material);
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public void setType(Type type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return getMaterial().name() + "[type=" + type.name().toLowerCase() + "]";
        }
    }
}
