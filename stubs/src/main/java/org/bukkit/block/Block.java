// Stand-in for the Bukkit API's Block (no registry serves the Bukkit API): one position of a world.
// The world keeps one Block per position, which holds the type, data, inventory and furnace times.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.BlockDataImpl;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockData data = BlockDataImpl.create(Material.AIR);
    private Inventory inventory;
    short burnTime, cookTime;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /** Gives the material's default data; a new type also drops the old inventory and furnace times. */
    public void setType(Material type) {
        if (type != this.type) {
            this.type = type;
            inventory = null;
            burnTime = 0;
            cookTime = 0;
            world.setBurning(this, false);
        }
        data = BlockDataImpl.create(type);
    }

    public BlockData getBlockData() {
        return data.clone();
    }

    public void setBlockData(BlockData data) {
        if (data.getMaterial() != type)
            setType(data.getMaterial());
        this.data = data.clone();
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face, 1);
    }

    public Block getRelative(BlockFace face, int distance) {
        return world.getBlockAt(x + face.getModX() * distance, y + face.getModY() * distance, z + face.getModZ() * distance);
    }

    /** The face that leads to the neighbouring block, or null when it is no neighbour. */
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values())
            if (block.world == world && block.x == x + face.getModX() && block.y == y + face.getModY() && block.z == z + face.getModZ())
                return face;
        return null;
    }

    public boolean isEmpty() {
        return type == Material.AIR;
    }

    public boolean isLiquid() {
        return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA;
    }

    /** One item of the block's own material; none for air and liquids. */
    public Collection<ItemStack> getDrops() {
        Collection<ItemStack> drops = new ArrayList<>();
        if (!isEmpty() && !isLiquid() && type != Material.BUBBLE_COLUMN)
            drops.add(new ItemStack(type));
        return drops;
    }

    /** A snapshot that update() writes back. */
    public BlockState getState() {
        if (BlockState.isChest(type))
            return new Chest(this);
        if (type == Material.FURNACE || type == Material.BURNING_FURNACE)
            return new Furnace(this);
        if (type.name().endsWith("SHULKER_BOX"))
            return new ShulkerBox(this);
        return new BlockState(this);
    }

    /** The block's own live inventory, kept until its type changes; null for a block that has none. */
    Inventory getInventory() {
        if (inventory == null) {
            if (type == Material.FURNACE || type == Material.BURNING_FURNACE)
                inventory = new FurnaceInventory();
            else if (BlockState.isChest(type) || type.name().endsWith("SHULKER_BOX"))
                inventory = new Inventory(27);
        }
        return inventory;
    }

    /** Writes a furnace's times; a furnace with burn time left burns one tick of it each server tick. */
    void setFurnaceTimes(short burnTime, short cookTime) {
        this.burnTime = burnTime;
        this.cookTime = cookTime;
        world.setBurning(this, burnTime > 0);
    }

    /** Burns one tick of fuel; false once none is left. */
    public boolean burnTick() {
        if (burnTime > 0)
            burnTime--;
        return burnTime > 0;
    }

    @Override
    public String toString() {
        return type + " at " + getLocation();
    }
}
