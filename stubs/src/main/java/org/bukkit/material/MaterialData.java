// Stand-in for the Bukkit API's legacy MaterialData (no registry serves the Bukkit API): a material and its data value.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    /** A stack of amount 0 whose durability is the data value. */
    public ItemStack toItemStack() {
        return new ItemStack(type, 0, data);
    }
}
