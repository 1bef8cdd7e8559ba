/*
 * Builds and opens the 27-slot Super Miner menu for one player, from the player's current toggles,
 * stats and cooldown. Each icon is placed by add(), which swaps in red wool when its feature is
 * off. The slot numbers here are the ones MenuListener reacts to, so moving an icon means changing
 * both classes.
 */
package net.jaldevia.superminer;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MenuService {
    private final SuperMinerPlugin plugin;

    public MenuService(SuperMinerPlugin plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // A null holder makes a plain inventory; the title is what MenuListener compares to find
        // this menu.
        Inventory menu = Bukkit.createInventory(null, 27, MessageUtil.component("&0Super Miner"));
        ToggleManager.State state = plugin.toggles().state(player.getUniqueId());
        add(menu, 10, state.vein(), Material.DIAMOND_ORE, "&bVeinMiner", "&7Click to toggle");
        add(menu, 11, state.tree(), Material.OAK_LOG, "&aTreeChopper", "&7Click to toggle");
        add(menu, 12, state.excavator(), Material.IRON_SHOVEL, "&eExcavator", "&7Click to toggle");
        StatsManager.Stats stats = plugin.stats().get(player.getUniqueId());
        // Info icons always pass true, so they never turn into red wool.
        add(menu, 14, true, Material.BOOK, "&6Your Stats", "&7Blocks: " + stats.totalBlocksAutoBroken
                + "\n&7Time saved: " + String.format("%.1f", stats.estimatedTimeSavedSeconds) + "s");
        add(menu, 15, true, Material.CLOCK, "&eCooldown", "&7Remaining: "
                + String.format("%.1f", plugin.cooldownRemaining(player) / 1000.0) + "s");
        add(menu, 16, true, Material.WRITTEN_BOOK, "&fGuide Book", "&7Click to receive a guide");
        if (player.hasPermission("superminer.admin")) {
            // This icon appears only for admins and shows red wool while the plugin is globally
            // paused.
            add(menu, 22, plugin.globalEnabled(), Material.REDSTONE_TORCH, "&cAdmin Global Toggle", "&7Click to pause or resume");
        }
        player.openInventory(menu);
    }

    /**
     * Each newline in lore becomes a separate lore line, so "a\nb" gives two lines under the item
     * name.
     */
    private void add(Inventory menu, int slot, boolean enabled, Material material, String name, String lore) {
        ItemStack item = new ItemStack(enabled ? material : Material.RED_WOOL);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(MessageUtil.component(name));
        meta.lore(Arrays.stream(lore.split("\n")).map(MessageUtil::component).toList());
        item.setItemMeta(meta);
        menu.setItem(slot, item);
    }
}
