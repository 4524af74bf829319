// Stand-in for the Bukkit API's Inventory (no registry serves the Bukkit API): slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.StringJoiner;

public class Inventory {
    protected final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** A stack of amount 0 or less leaves the slot empty. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getAmount() <= 0 ? null : item.clone();
    }

    /** Copies of the stacks, null for an empty slot. */
    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++)
            copy[i] = slots[i] == null ? null : slots[i].clone();
        return copy;
    }

    public void setContents(ItemStack[] items) {
        if (items.length > slots.length)
            throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        for (int i = 0; i < slots.length; i++)
            setItem(i, i < items.length ? items[i] : null);
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == null)
                return i;
        return -1;
    }

    /**
     * Fills similar stacks up to their max stack size, then empty slots. Returns what did not fit,
     * keyed by the index of the argument it came from.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null)
                continue;
            int toAdd = item.getAmount();
            int max = item.getMaxStackSize();
            for (int s = 0; s < slots.length && toAdd > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < max) {
                    int moved = Math.min(toAdd, max - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    toAdd -= moved;
                }
            }
            for (int s = 0; s < slots.length && toAdd > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = item.clone();
                    slots[s].setAmount(Math.min(toAdd, max));
                    toAdd -= slots[s].getAmount();
                }
            }
            if (toAdd > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(toAdd);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++)
            slots[i] = null;
    }

    /** The non-empty stacks, for the server's console. */
    public String getContentsString() {
        StringJoiner joiner = new StringJoiner(", ");
        for (ItemStack item : slots)
            if (item != null)
                joiner.add(item.toString());
        return joiner.toString();
    }
}
