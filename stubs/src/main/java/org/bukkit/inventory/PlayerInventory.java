// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
    private final ItemStack[] contents;

    public PlayerInventory(int size) {
        contents = new ItemStack[size];
    }

    /**
     * A copy; empty slots are null.
     */
    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Each stack goes into the first empty slot. Those that find none are returned, keyed by their
     * index among the arguments.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0)
                left.put(i, items[i]);
            else
                contents[slot] = items[i];
        }
        return left;
    }
}
