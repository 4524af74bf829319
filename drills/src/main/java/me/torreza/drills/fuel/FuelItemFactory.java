/*
 * Builds one fuel entry from a configuration section and returns null when the material or fuel
 * value is unusable. The CustomType key picks the kind. Its model-data aliases give a
 * FuelItemCustomData. Any other value, including a missing key, gives a FuelItemStack built from
 * name, lore and model data.
 */
package me.torreza.drills.fuel;

import java.util.List;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.util.EnumUtil;
import me.torreza.drills.util.MessageUtil;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FuelItemFactory {
    public static FuelItem createFuelItem(ConfigurationSection section){
        String materialString = section.getString("Material", "");
        Material material = EnumUtil.valueOf(materialString, materialString + " is not a valid custom fuel material!", Material.class);

        if(material == null)
            return null;

        int fuelValue = section.getInt("FuelValue", 0);

        if(fuelValue == 0){
            RampenDrills.getInstance().getLogger().warning("Fuel value is not set up correctly for custom fuel '" + section.getName() + "'");
            return null;
        }

        String type = section.getString("CustomType", "");

        // The type is lowercased first, so "ModelData" and "MODELDATA" both choose the
        // model-data-only kind.
        switch(type.toLowerCase()){
            case "modeldata":
            case "modeldataonly":
            case "dataonly":
            case "custommodeldata":
            case "customdata":
                return createModelDataOnlyFuelItem(section, material, fuelValue);
            default:
                return createFullFuelItem(section, material, fuelValue);
        }
    }

    private static FuelItem createModelDataOnlyFuelItem(ConfigurationSection section, Material material, int fuelValue){
        // A missing CustomModelData falls back to 0, and such an entry then matches only items
        // whose model data is set to 0.
        int customModelData = section.getInt("CustomModelData", 0);
        return new FuelItemCustomData(material, fuelValue, customModelData);
    }

    private static FuelItem createFullFuelItem(ConfigurationSection section, Material material, int fuelValue){
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();

        // Only keys present in the section are applied to the template. Matching later uses
        // isSimilar, so an item must carry exactly the same name, lore and model data to count.
        if(section.contains("CustomModelData"))
            meta.setCustomModelData(section.getInt("CustomModelData"));

        String name = section.getString("Name");

        if(name != null)
            meta.setDisplayName(MessageUtil.translateColors(name));

        List<String> lore = section.getStringList("Lore");

        if(!lore.isEmpty())
            meta.setLore(MessageUtil.translateColors(lore));

        itemStack.setItemMeta(meta);

        return new FuelItemStack(itemStack, fuelValue);
    }
}
