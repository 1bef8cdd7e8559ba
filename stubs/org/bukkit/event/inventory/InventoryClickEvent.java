/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/**
 * Paper also gives click type, action and clicked item; this keeps only the raw slot.
 */
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private final HumanEntity whoClicked;
    private boolean cancelled;
    public InventoryClickEvent(InventoryView view, int rawSlot, HumanEntity whoClicked) { this.view = view; this.rawSlot = rawSlot; this.whoClicked = whoClicked; }
    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    public HumanEntity getWhoClicked() { return whoClicked; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
