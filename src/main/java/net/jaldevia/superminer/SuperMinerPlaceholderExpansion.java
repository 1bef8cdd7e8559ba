/*
 * Exposes a player's Super Miner stats and toggle states to PlaceholderAPI under the superminer
 * identifier. Each request reads the player's cached stats and toggles and answers one named value
 * as text, with null for a name it does not know. persist() returning true keeps the expansion
 * registered when PlaceholderAPI reloads.
 */
package net.jaldevia.superminer;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SuperMinerPlaceholderExpansion extends PlaceholderExpansion {
    private final SuperMinerPlugin plugin;

    public SuperMinerPlaceholderExpansion(SuperMinerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        // Placeholders take the form %superminer_<param>%, for example %superminer_ores%.
        return "superminer";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Super SMP";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getPluginMeta().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        // Requests without a player get an empty string instead of null.
        if (player == null) {
            return "";
        }
        // Looking up stats here loads the player's file on first use, even for offline players.
        StatsManager.Stats stats = plugin.stats().get(player.getUniqueId());
        ToggleManager.State toggles = plugin.toggles().state(player.getUniqueId());
        // The parameter is lowercased in the server's default locale, so ORES and ores give the
        // same answer.
        return switch (params.toLowerCase()) {
            case "ores" -> String.valueOf(stats.oresVeinmined);
            case "trees" -> String.valueOf(stats.treesChopped);
            case "blocks" -> String.valueOf(stats.totalBlocksAutoBroken);
            // Time saved is formatted to one decimal, for example 3.2, with no unit.
            case "time_saved" -> String.format("%.1f", stats.estimatedTimeSavedSeconds);
            case "veinminer_enabled" -> String.valueOf(toggles.vein());
            case "treechopper_enabled" -> String.valueOf(toggles.tree());
            case "excavator_enabled" -> String.valueOf(toggles.excavator());
            // Returning null tells PlaceholderAPI the parameter is not one of ours.
            default -> null;
        };
    }
}
