// Stand-in for the Bukkit API's PlayerInventory (no registry serves the Bukkit API): 36 slots, the
// first nine the hotbar, one of them held in the main hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36);
    }

    /** A stack that is the slot's own, so changes to it show; AIR when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = slots[heldItemSlot];
        return item == null ? new ItemStack(org.bukkit.Material.AIR, 0) : item;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8)
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }
}
