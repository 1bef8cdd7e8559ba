/*
 * Handles clicks in the Super Miner menu: it recognises the menu by its title, cancels the click
 * so no item moves, and flips the feature matching the clicked slot. The slot numbers match the
 * layout built by MenuService, and the menu is reopened afterwards so the icons show the new
 * state.
 */
package net.jaldevia.superminer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public final class MenuListener implements Listener {
    private final SuperMinerPlugin plugin;

    public MenuListener(SuperMinerPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void click(InventoryClickEvent event) {
        // Any inventory whose title matches this component, not only one built by the menu, is
        // treated as the menu.
        if (!event.getView().title().equals(MessageUtil.component("&0Super Miner"))) {
            return;
        }
        // Cancelled before the player check, so no click in the menu can take or place items.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        var state = plugin.toggles().state(player.getUniqueId());
        if (event.getRawSlot() == 10) {
            plugin.toggles().vein(player.getUniqueId(), !state.vein());
        }
        if (event.getRawSlot() == 11) {
            plugin.toggles().tree(player.getUniqueId(), !state.tree());
        }
        if (event.getRawSlot() == 12) {
            plugin.toggles().excavator(player.getUniqueId(), !state.excavator());
        }
        if (event.getRawSlot() == 16) {
            player.getInventory().addItem(CommandManager.guide());
        }
        // The global switch also checks the permission here, because slot 22 is only filled for
        // admins but any player can click that slot.
        if (event.getRawSlot() == 22 && player.hasPermission("superminer.admin")) {
            plugin.setGlobalEnabled(!plugin.globalEnabled());
        }
        // Reopening also runs for clicks on info slots such as 14 and 15, which only refreshes the
        // menu.
        plugin.menu().open(player);
    }
}
