/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

/** Slots of items; toString lists each filled slot on a line of its own. */
public class Inventory {
    private final ItemStack[] items;
    private final Component title;
    public Inventory(int size, Component title) { items = new ItemStack[size]; this.title = title; }
    public Component title() { return title; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) for (int i = 0; i < items.length; i++) if (items[i] == null) { items[i] = item; break; }
    }
    @Override public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
        return text.toString();
    }
}
