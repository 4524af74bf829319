package me.torreza.drills.util.item;

import java.util.List;

import me.torreza.drills.util.EnumUtil;
import me.torreza.drills.util.MessageUtil;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the drill tool item from config.
 */
public class ToolBuilder {

    /**
     * Reads Material, Name and Lore from the section.
     */
    public static ItemStack buildDrillTool(ConfigurationSection section) {
        String materialString = section.getString("Material");
        Material material = EnumUtil.valueOf(materialString, materialString + " is not a valid drill tool material!", Material.class);

        ItemStack tool = new ItemStack(material);
        ItemMeta meta = tool.getItemMeta();

        String name = section.getString("Name");
        if (name != null)
            meta.setDisplayName(MessageUtil.translateColors(name));

        List<String> lore = section.getStringList("Lore");
        if (!lore.isEmpty())
            meta.setLore(MessageUtil.translateColors(lore));

        // getItemMeta returns a copy, so it has to be set back.
        tool.setItemMeta(meta);
        return tool;
    }
}
