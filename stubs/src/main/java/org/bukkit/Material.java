// Stand-in for the Bukkit API's Material (no registry serves the Bukkit API): the constants that the
// plugin's code and its config files name, older and newer names alike, with the block facts it asks.
package org.bukkit;

public enum Material {
    ACACIA_BOAT(Kind.ITEM, 1),
    ACACIA_BUTTON(Kind.PASSABLE, 64),
    ACACIA_DOOR(Kind.SEE_THROUGH, 64),
    ACACIA_FENCE(Kind.SEE_THROUGH, 64),
    ACACIA_FENCE_GATE(Kind.SEE_THROUGH, 64),
    ACACIA_LOG(Kind.FULL, 64),
    ACACIA_PLANKS(Kind.FULL, 64),
    ACACIA_PRESSURE_PLATE(Kind.PASSABLE, 64),
    ACACIA_SAPLING(Kind.PASSABLE, 64),
    ACACIA_SIGN(Kind.PASSABLE, 16),
    ACACIA_SLAB(Kind.SEE_THROUGH, 64),
    ACACIA_STAIRS(Kind.SEE_THROUGH, 64),
    ACACIA_TRAPDOOR(Kind.SEE_THROUGH, 64),
    ACACIA_WOOD(Kind.FULL, 64),
    AIR(Kind.PASSABLE, 64),
    BAMBOO(Kind.PASSABLE, 64),
    BARREL(Kind.FULL, 64),
    BARRIER(Kind.SEE_THROUGH, 64),
    BEDROCK(Kind.FULL, 64),
    BIRCH_BOAT(Kind.ITEM, 1),
    BIRCH_BUTTON(Kind.PASSABLE, 64),
    BIRCH_DOOR(Kind.SEE_THROUGH, 64),
    BIRCH_FENCE(Kind.SEE_THROUGH, 64),
    BIRCH_FENCE_GATE(Kind.SEE_THROUGH, 64),
    BIRCH_LOG(Kind.FULL, 64),
    BIRCH_PLANKS(Kind.FULL, 64),
    BIRCH_PRESSURE_PLATE(Kind.PASSABLE, 64),
    BIRCH_SAPLING(Kind.PASSABLE, 64),
    BIRCH_SIGN(Kind.PASSABLE, 16),
    BIRCH_SLAB(Kind.SEE_THROUGH, 64),
    BIRCH_STAIRS(Kind.SEE_THROUGH, 64),
    BIRCH_TRAPDOOR(Kind.SEE_THROUGH, 64),
    BIRCH_WOOD(Kind.FULL, 64),
    BIRCH_WOOD_STAIRS(Kind.SEE_THROUGH, 64),
    BLACK_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    BLAZE_ROD(Kind.ITEM, 64),
    BLUE_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    BOOKSHELF(Kind.FULL, 64),
    BROWN_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    BUBBLE_COLUMN(Kind.PASSABLE, 64),
    BURNING_FURNACE(Kind.FULL, 64),
    CHARCOAL(Kind.ITEM, 64),
    CHEST(Kind.SEE_THROUGH, 64),
    CLAY(Kind.FULL, 64),
    COAL(Kind.ITEM, 64),
    COAL_BLOCK(Kind.FULL, 64),
    COAL_ORE(Kind.FULL, 64),
    COBBLESTONE(Kind.FULL, 64),
    COMPOSTER(Kind.SEE_THROUGH, 64),
    CYAN_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    DARK_OAK_BOAT(Kind.ITEM, 1),
    DARK_OAK_BUTTON(Kind.PASSABLE, 64),
    DARK_OAK_DOOR(Kind.SEE_THROUGH, 64),
    DARK_OAK_FENCE(Kind.SEE_THROUGH, 64),
    DARK_OAK_FENCE_GATE(Kind.SEE_THROUGH, 64),
    DARK_OAK_LOG(Kind.FULL, 64),
    DARK_OAK_PLANKS(Kind.FULL, 64),
    DARK_OAK_PRESSURE_PLATE(Kind.PASSABLE, 64),
    DARK_OAK_SAPLING(Kind.PASSABLE, 64),
    DARK_OAK_SIGN(Kind.PASSABLE, 16),
    DARK_OAK_SLAB(Kind.SEE_THROUGH, 64),
    DARK_OAK_STAIRS(Kind.SEE_THROUGH, 64),
    DARK_OAK_TRAPDOOR(Kind.SEE_THROUGH, 64),
    DARK_OAK_WOOD(Kind.FULL, 64),
    DIAMOND_BLOCK(Kind.FULL, 64),
    DIAMOND_ORE(Kind.FULL, 64),
    DIAMOND_PICKAXE(Kind.ITEM, 1),
    DIRT(Kind.FULL, 64),
    DRIED_KELP_BLOCK(Kind.FULL, 64),
    EMERALD_BLOCK(Kind.FULL, 64),
    EMERALD_ORE(Kind.FULL, 64),
    ENDER_CHEST(Kind.SEE_THROUGH, 64),
    END_PORTAL_FRAME(Kind.SEE_THROUGH, 64),
    FENCE(Kind.SEE_THROUGH, 64),
    FENCE_GATE(Kind.SEE_THROUGH, 64),
    FURNACE(Kind.FULL, 64),
    GLASS(Kind.SEE_THROUGH, 64),
    GLOWING_REDSTONE_ORE(Kind.FULL, 64),
    GLOWSTONE(Kind.SEE_THROUGH, 64),
    GOLD_BLOCK(Kind.FULL, 64),
    GRASS(Kind.PASSABLE, 64),
    GRASS_BLOCK(Kind.FULL, 64),
    GRAVEL(Kind.FULL, 64),
    GRAY_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    GREEN_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    ICE(Kind.SEE_THROUGH, 64),
    IRON_BLOCK(Kind.FULL, 64),
    JUNGLE_BOAT(Kind.ITEM, 1),
    JUNGLE_BUTTON(Kind.PASSABLE, 64),
    JUNGLE_DOOR(Kind.SEE_THROUGH, 64),
    JUNGLE_FENCE(Kind.SEE_THROUGH, 64),
    JUNGLE_FENCE_GATE(Kind.SEE_THROUGH, 64),
    JUNGLE_LOG(Kind.FULL, 64),
    JUNGLE_PLANKS(Kind.FULL, 64),
    JUNGLE_PRESSURE_PLATE(Kind.PASSABLE, 64),
    JUNGLE_SAPLING(Kind.PASSABLE, 64),
    JUNGLE_SIGN(Kind.PASSABLE, 16),
    JUNGLE_SLAB(Kind.SEE_THROUGH, 64),
    JUNGLE_STAIRS(Kind.SEE_THROUGH, 64),
    JUNGLE_TRAPDOOR(Kind.SEE_THROUGH, 64),
    JUNGLE_WOOD(Kind.FULL, 64),
    JUNGLE_WOOD_STAIRS(Kind.SEE_THROUGH, 64),
    LAPIS_ORE(Kind.FULL, 64),
    LAVA(Kind.PASSABLE, 64),
    LECTERN(Kind.SEE_THROUGH, 64),
    LIGHT_BLUE_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    LIGHT_GRAY_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    LIME_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    LOG(Kind.FULL, 64),
    LOG_2(Kind.FULL, 64),
    MAGENTA_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    NETHERITE_BLOCK(Kind.FULL, 64),
    NOTE_BLOCK(Kind.FULL, 64),
    OAK_BOAT(Kind.ITEM, 1),
    OAK_BUTTON(Kind.PASSABLE, 64),
    OAK_DOOR(Kind.SEE_THROUGH, 64),
    OAK_FENCE(Kind.SEE_THROUGH, 64),
    OAK_FENCE_GATE(Kind.SEE_THROUGH, 64),
    OAK_LOG(Kind.FULL, 64),
    OAK_PLANKS(Kind.FULL, 64),
    OAK_PRESSURE_PLATE(Kind.PASSABLE, 64),
    OAK_SAPLING(Kind.PASSABLE, 64),
    OAK_SIGN(Kind.PASSABLE, 16),
    OAK_SLAB(Kind.SEE_THROUGH, 64),
    OAK_STAIRS(Kind.SEE_THROUGH, 64),
    OAK_TRAPDOOR(Kind.SEE_THROUGH, 64),
    OAK_WOOD(Kind.FULL, 64),
    OBSIDIAN(Kind.FULL, 64),
    ORANGE_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    PACKED_ICE(Kind.FULL, 64),
    PINK_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    POWERED_RAIL(Kind.PASSABLE, 64),
    PURPLE_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    QUARTZ_ORE(Kind.FULL, 64),
    RAIL(Kind.PASSABLE, 64),
    REDSTONE_BLOCK(Kind.FULL, 64),
    REDSTONE_ORE(Kind.FULL, 64),
    RED_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    SAND(Kind.FULL, 64),
    SANDSTONE(Kind.FULL, 64),
    SAPLING(Kind.PASSABLE, 64),
    SCAFFOLDING(Kind.SEE_THROUGH, 64),
    SEA_LANTERN(Kind.SEE_THROUGH, 64),
    SHULKER_BOX(Kind.SEE_THROUGH, 1),
    SMOOTH_STONE_SLAB(Kind.SEE_THROUGH, 64),
    SNOW_BLOCK(Kind.FULL, 64),
    SPAWNER(Kind.SEE_THROUGH, 64),
    SPRUCE_BOAT(Kind.ITEM, 1),
    SPRUCE_BUTTON(Kind.PASSABLE, 64),
    SPRUCE_DOOR(Kind.SEE_THROUGH, 64),
    SPRUCE_FENCE(Kind.SEE_THROUGH, 64),
    SPRUCE_FENCE_GATE(Kind.SEE_THROUGH, 64),
    SPRUCE_LOG(Kind.FULL, 64),
    SPRUCE_PLANKS(Kind.FULL, 64),
    SPRUCE_PRESSURE_PLATE(Kind.PASSABLE, 64),
    SPRUCE_SAPLING(Kind.PASSABLE, 64),
    SPRUCE_SIGN(Kind.PASSABLE, 16),
    SPRUCE_SLAB(Kind.SEE_THROUGH, 64),
    SPRUCE_STAIRS(Kind.SEE_THROUGH, 64),
    SPRUCE_TRAPDOOR(Kind.SEE_THROUGH, 64),
    SPRUCE_WOOD(Kind.FULL, 64),
    SPRUCE_WOOD_STAIRS(Kind.SEE_THROUGH, 64),
    STAINED_GLASS(Kind.SEE_THROUGH, 64),
    STAINED_GLASS_PANE(Kind.SEE_THROUGH, 64),
    STATIONARY_WATER(Kind.PASSABLE, 64),
    STICK(Kind.ITEM, 64),
    STONE(Kind.FULL, 64),
    STRIPPED_ACACIA_LOG(Kind.FULL, 64),
    STRIPPED_BIRCH_LOG(Kind.FULL, 64),
    STRIPPED_DARK_OAK_LOG(Kind.FULL, 64),
    STRIPPED_JUNGLE_LOG(Kind.FULL, 64),
    STRIPPED_OAK_LOG(Kind.FULL, 64),
    STRIPPED_SPRUCE_LOG(Kind.FULL, 64),
    THIN_GLASS(Kind.SEE_THROUGH, 64),
    TORCH(Kind.PASSABLE, 64),
    TRAPPED_CHEST(Kind.SEE_THROUGH, 64),
    TRAP_DOOR(Kind.SEE_THROUGH, 64),
    WATER(Kind.PASSABLE, 64),
    WHITE_SHULKER_BOX(Kind.SEE_THROUGH, 1),
    WOOD(Kind.FULL, 64),
    WOOD_PLATE(Kind.PASSABLE, 64),
    WOOD_STAIRS(Kind.SEE_THROUGH, 64),
    WOOD_STEP(Kind.SEE_THROUGH, 64),
    YELLOW_SHULKER_BOX(Kind.SEE_THROUGH, 1);

    private enum Kind { ITEM, PASSABLE, SEE_THROUGH, FULL }

    private final Kind kind;
    private final int maxStackSize;

    Material(Kind kind, int maxStackSize) {
        this.kind = kind;
        this.maxStackSize = maxStackSize;
    }

    public boolean isBlock() {
        return kind != Kind.ITEM;
    }

    /** Blocks with a collision box. */
    public boolean isSolid() {
        return kind == Kind.SEE_THROUGH || kind == Kind.FULL;
    }

    /** Full, opaque cubes. */
    public boolean isOccluding() {
        return kind == Kind.FULL;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** The constant of that exact name, or null. */
    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
