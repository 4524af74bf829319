/*
 * Loads fuel definitions from fuels.yml and works out how much burn time an item is worth. Plain
 * materials map to a fixed value, while custom entries are built by FuelItemFactory and matched
 * against item details. Lookups try custom entries before the material map. Burning fuel in a
 * furnace is handed to FurnaceUtil, which calls back into this handler for values.
 */
package me.torreza.drills.fuel;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.config.ConfigCreator;
import me.torreza.drills.util.EnumUtil;

import org.bukkit.Material;
import org.bukkit.block.Furnace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class FuelHandler {

    private final Map<Material, Integer> materialFuels = new HashMap<>();
    private final Set<FuelItem> customFuelItems = new HashSet<>();
    private final FurnaceUtil furnaceUtil;
    private final RampenDrills plugin;
    private final File fuelsFile;
    private YamlConfiguration fuelConfig;

    public FuelHandler(RampenDrills plugin){
        this.plugin = plugin;
        fuelsFile = ConfigCreator.loadFile(plugin, "fuels.yml");
        fuelConfig = YamlConfiguration.loadConfiguration(fuelsFile);
        loadFuels();
        // FurnaceUtil is built last and only keeps a reference to this handler, so fuels are
        // already loaded before it can ask for values.
        furnaceUtil = new FurnaceUtil(this);
    }

    /**
     * Both stores are cleared before the file is reread, so entries removed from fuels.yml stop
     * counting; the FurnaceUtil instance is kept.
     */
    public void reload(){
        materialFuels.clear();
        customFuelItems.clear();
        fuelConfig = YamlConfiguration.loadConfiguration(fuelsFile);
        loadFuels();
    }

    private void loadFuels(){
        ConfigurationSection section = fuelConfig.getConfigurationSection("Fuels");
        // Without a Fuels section nothing counts as fuel.
        if(section == null)
            return;
        ConfigurationSection materialSection = section.getConfigurationSection("Material");
        ConfigurationSection customSection = section.getConfigurationSection("Custom");

        if(materialSection != null)
            loadMaterialFuels(materialSection);

        if(customSection != null)
            loadCustomFuels(customSection);
    }

    private void loadMaterialFuels(ConfigurationSection section){
        for(String key : section.getKeys(false)){
            // A key that is not a Material name yields null, and that entry is skipped.
            Material material = EnumUtil.valueOf(key, key + " is not a valid fuel material!", Material.class);

            if(material == null)
                continue;

            // A missing or zero value reads as 0 and is treated as misconfigured, so no material
            // can have a fuel value of 0.
            int fuelValue = section.getInt(key, 0);

            if(fuelValue == 0){
                plugin.getLogger().warning("Fuel value is not set correctly for material fuel: " + material);
                continue;
            }

            materialFuels.put(material, fuelValue);
        }
    }

    private void loadCustomFuels(ConfigurationSection section){
        for(String key : section.getKeys(false)){
            ConfigurationSection itemSection = section.getConfigurationSection(key);
            FuelItem fuelItem = FuelItemFactory.createFuelItem(itemSection);

            if(fuelItem != null)
                customFuelItems.add(fuelItem);
        }
    }

    /**
     * Custom matches win: an item matching a custom entry worth 40 gets 40 even if its material is
     * listed with another value. Only a result of 0 falls back to the material map.
     */
    public int getFuelValue(ItemStack itemStack){
        int value = getCustomFuelValue(itemStack);
        return value == 0 ? getMaterialFuelValue(itemStack) : value;
    }

    public int getCustomFuelValue(ItemStack itemStack){
        if(customFuelItems.size() == 0)
            return 0;

        // Entries live in a HashSet, so when several match one item, which value comes back does
        // not follow config order.
        return customFuelItems.stream()
                .filter(item -> item.matches(itemStack))
                .map(FuelItem::getFuelValue)
                .findFirst()
                .orElse(0);
    }

    public int getMaterialFuelValue(ItemStack itemStack){
        return materialFuels.getOrDefault(itemStack.getType(), 0);
    }

    public boolean consumeFuel(Furnace furnace, short toRemove, short required){
        return furnaceUtil.consumeFuel(furnace, toRemove, required);
    }
}
