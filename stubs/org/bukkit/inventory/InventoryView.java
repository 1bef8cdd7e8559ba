/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public record InventoryView(Inventory getTopInventory, Component title) {}
