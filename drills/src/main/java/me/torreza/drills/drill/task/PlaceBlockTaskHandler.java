/*
 * Places one block per reset cycle at a location supplied by a function, taking each material from
 * the drill's storage inventory and cycling through a pattern of allowed-material sets. isReady
 * resolves the location once, getTask returns a SimpleTask with delay 10 that runs placeBlock
 * until placed is set, and isDone reports placed. The static settings are shared by every instance
 * and are filled by reload from the Placement config section. reload must run before a handler is
 * built or used, because the constructor copies fillerBlocks into the default pattern and
 * canPlaceBlockAt reads allowedOverrideBlocks.
 */
package me.torreza.drills.drill.task;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.Drill;
import me.torreza.drills.events.DrillPlaceEvent;
import me.torreza.drills.util.EnumUtil;
import me.torreza.drills.util.PlaceMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A task handler for placing and managing blocks
 */
public class PlaceBlockTaskHandler implements DrillTaskHandler {
    /**
     * The default single-entry pattern. Each constructor takes the value held at that moment, so a
     * later reload does not change the default pattern of existing handlers.
     */
    private static PlaceMaterial fillerBlocks;
    /**
     * Only materials listed here may be replaced; a location holding any other material is
     * skipped.
     */
    private static PlaceMaterial allowedOverrideBlocks;
    /**
     * True until reload reads it. When true, running out of items counts as placed, so the handler
     * reports done.
     */
    private static boolean keepMovingIfOutOfItems = true;
    private static boolean solidBlockAirPlacementAllowed;

    private RampenDrills plugin;
    private Block placeLocation;
    private boolean placed;
    private Drill drill;
    private Function<Drill, Block> getPlaceLocation;
    private PlaceMaterial[] pattern;
    /**
     * Index of the next pattern entry. reset leaves it alone, so the pattern carries on from one
     * cycle to the next.
     */
    private int currentPatternPosition;
    private boolean requireSolidBlockUnder;

    /**
     * Creates a PlaceBlockTaskHandler object
     *
     * @param drill The drill to use
     * @param plugin The plugin object
     * @param getPlaceLocation A function to allow the handler to find where to place blocks
     */
    public PlaceBlockTaskHandler(Drill drill, RampenDrills plugin, Function<Drill, Block> getPlaceLocation) {
        this.requireSolidBlockUnder = false;
        this.plugin = plugin;
        this.drill = drill;
        this.getPlaceLocation= getPlaceLocation;
        this.pattern = new PlaceMaterial[]{fillerBlocks};
        currentPatternPosition = 0;
    }

    /**
     * Sets the pattern to use for placing blocks
     *
     * @param pattern The pattern to use
     */
    public void setPattern(PlaceMaterial[] pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean isReady() {
        // The location is resolved once per cycle; reset clears it so the next cycle asks the
        // function again.
        if (placeLocation == null) {
            placeLocation = getPlaceLocation.apply(drill);
            placed = false;
        }
        return true;
    }

    @Override
    public void reset() {
        placeLocation = null;
        placed = false;
    }

    @Override
    public DrillTask getTask() {
        if (!placed) {
            // While placed is false, each call makes a fresh task, so a failed attempt is retried
            // on the next getTask.
            return new SimpleTask(10, () -> placeBlock(placeLocation));
        }
        return null;
    }

    @Override
    public boolean isDone() {
        return placed;
    }

    private boolean placeBlock(Block placeLocation) {
        // In each skip case, placed is set and true is returned without advancing the pattern:
        // there is no location, the location's material is not in allowedOverrideBlocks, or the
        // material below is not a block.
        if (placeLocation == null || !canPlaceBlockAt(placeLocation.getType()) || !placeLocation.getRelative(BlockFace.DOWN).getType().isBlock()) {
            placed = true;
            return true;
        } else if (requireSolidBlockUnder && !placeLocation.getRelative(BlockFace.DOWN).getType().isOccluding()) {
            if ((!solidBlockAirPlacementAllowed || !allowedMaterialsAreAllSolid())) {
                // We don't want to place a block that is not placed on a solid block
                placed = true;
                return true;
            }
        }

        // From here on the pattern position has advanced, even if nothing ends up placed.
        PlaceMaterial currentMaterial = getCurrentMaterial();

        Material placedMaterial = null;
        // Materials are tried in list order. Reaching AIR means leaving the spot empty, because no
        // earlier material was found in storage.
        for (Material material : currentMaterial.getAllowedMaterials()) {
            if (material == Material.AIR) {
                placed = true;
                return true;
            }

            if (removeItem(material, drill.getStorageInventory())) {
                placedMaterial = material;
                break;
            }
        }

        // When no material is found and keepMovingIfOutOfItems is off, placed stays false and the
        // task returns false, so the owner is messaged on every attempt.
        if (placedMaterial == null) {
            if (keepMovingIfOutOfItems) {
                placed = true;
            } else {
                plugin.messagePlayer(drill.getOwner(), "Drill.OutOfBlocks");
            }

            return keepMovingIfOutOfItems;
        }

        // The state is captured before setType so that a cancelled event can restore the replaced
        // block.
        BlockState replacedBlockState = placeLocation.getState();
        placeLocation.setType(placedMaterial);

        // The event reports the block below as the block placed against, and it uses a one-item
        // stack of the placed material as the item in hand.
        Block placedAgainst = placeLocation.getRelative(BlockFace.DOWN);
        Player player = drill.getOwner().getPlayer();
        ItemStack itemInHand = new ItemStack(placedMaterial, 1);
        DrillPlaceEvent drillPlaceEvent = new DrillPlaceEvent(placeLocation, replacedBlockState, placedAgainst, itemInHand, player, true, EquipmentSlot.HAND);
        Bukkit.getPluginManager().callEvent(drillPlaceEvent);

        if (drillPlaceEvent.isCancelled()) {
            // Forces the old state back without physics updates, and returns the item taken.
            replacedBlockState.update(true, false);
            drill.getStorageInventory().addItem(new ItemStack(placedMaterial, 1));
            plugin.messagePlayer(drill.getOwner(), "Drill.CantPlace");
            return false;
        }

        placed = true;
        return true;
    }

    /**
     * Reads the entry getCurrentMaterial returns next, without advancing the pattern position.
     */
    private boolean allowedMaterialsAreAllSolid() {
        // The modulo matches the wrap in getCurrentMaterial: with a 3-entry pattern and position
        // 3, it reads entry 0.
        for (Material allowedMaterial : pattern[currentPatternPosition % pattern.length].getAllowedMaterials()) {
            if (!allowedMaterial.isSolid()) {
                return false;
            }
        }

        return true;
    }

    private boolean canPlaceBlockAt(Material mat) {
        for (Material material : allowedOverrideBlocks.getAllowedMaterials()) {
            if (mat == material) {
                return true;
            }
        }
        return false;
    }

    private PlaceMaterial getCurrentMaterial() {
        // The position wraps before reading and is then post-incremented, so a 2-entry pattern
        // yields entries 0, 1, 0, 1 across placements.
        if (currentPatternPosition >= pattern.length) {
            currentPatternPosition = 0;
        }
        return pattern[currentPatternPosition++];
    }

    private boolean removeItem(Material material, Inventory inventory) {
        ItemStack[] inv = inventory.getContents();
        boolean removed = false;

        // Only the first stack of the material loses one item, and the edited array is written
        // back with setContents.
        for (ItemStack itemStack : inv) {
            if (itemStack != null) {
                if (itemStack.getType() == material) {
                    itemStack.setAmount(itemStack.getAmount() - 1);
                    removed = true;
                    break;
                }
            }
        }

        if (removed) {
            inventory.setContents(inv);
            return true;
        }
        return false;
    }

    /**
     * Sets whether to only place blocks on a solid block
     *
     * @param requireSolidBlockUnder True to require a solid block under when placing, false otherwise
     */
    public void setRequireSolidBlockUnder(boolean requireSolidBlockUnder) {
        this.requireSolidBlockUnder = requireSolidBlockUnder;
    }

    /**
     * Reloads the placement settings from config
     *
     * @param plugin The plugin object
     */
    public static void reload(RampenDrills plugin) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("Placement");
        List<String> filler = section.getStringList("FillerBlocks");
        List<String> override = section.getStringList("AllowedOverride");
        fillerBlocks = getPlaceMaterial(filler);
        allowedOverrideBlocks = getPlaceMaterial(override);
        keepMovingIfOutOfItems = section.getBoolean("KeepMovingIfOutOfItems", true);
        // Defaults to false, so without this key a non-solid block below always skips placement
        // when a solid block is required.
        solidBlockAirPlacementAllowed = section.getBoolean("AllowAirPlacementForSolidBlocks", false);
    }

    private static PlaceMaterial getPlaceMaterial(List<String> list) {
        // Names are upper-cased before lookup, so "stone" matches STONE. Entries for which
        // EnumUtil.valueOf returns null are dropped by the filter.
        Material[] materials = list.stream()
                .map(String::toUpperCase)
                .map((s) -> EnumUtil.valueOf(s, s + " is not a valid material", Material.class))
                .filter(Objects::nonNull)
                .toArray(Material[]::new);
        return new PlaceMaterial(materials);
    }
}
