// Stand-in for the Bukkit API's EquipmentSlot (no registry serves the Bukkit API).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
