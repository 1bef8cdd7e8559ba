/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.Material;

/** Slot 0 is the main hand. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(36, Component.text("Inventory")); }
    public ItemStack getItemInMainHand() { return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0); }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
