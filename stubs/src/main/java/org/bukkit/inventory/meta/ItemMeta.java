// Stand-in for the Bukkit API's ItemMeta (no registry serves the Bukkit API): display name, lore and
// custom model data of an item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Bukkit's ItemMeta is an interface whose implementations also carry enchantments, item flags and
 * attribute modifiers; this is a plain class holding only these three values.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    public boolean isEmpty() {
        return displayName == null && !hasLore() && customModelData == null;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.customModelData = customModelData;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta))
            return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
                && Objects.equals(customModelData, m.customModelData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null, customModelData);
    }

    @Override
    public String toString() {
        java.util.StringJoiner text = new java.util.StringJoiner(" ", "{", "}");
        if (displayName != null)
            text.add("name=" + displayName);
        if (hasLore())
            text.add("lore=" + lore);
        if (customModelData != null)
            text.add("model=" + customModelData);
        return text.toString();
    }
}
