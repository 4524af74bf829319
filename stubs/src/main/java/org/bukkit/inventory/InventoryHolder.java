// Stand-in for the Bukkit API's InventoryHolder (no registry serves the Bukkit API).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
