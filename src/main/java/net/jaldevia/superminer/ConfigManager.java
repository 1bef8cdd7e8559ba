/*
 * Loads the plugin's material lists (ores, logs, leaves, excavator blocks) from the config into
 * sets, and answers whether a world may use the features. reload() rereads the config file and
 * rebuilds all four sets, and the constructor calls it, so the getters are filled from the start.
 * The world lists are read from the config on each call rather than cached.
 */
package net.jaldevia.superminer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;

public final class ConfigManager {
    private final SuperMinerPlugin plugin;
    /**
     * Empty until the constructor's reload() runs; each field is then replaced whole, never
     * changed in place.
     */
    private Set<Material> ores = Set.of();
    private Set<Material> logs = Set.of();
    private Set<Material> leaves = Set.of();
    private Set<Material> excavatorBlocks = Set.of();

    public ConfigManager(SuperMinerPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        plugin.reloadConfig();
        ores = materials("ores");
        logs = materials("logs");
        leaves = materials("leaves");
        excavatorBlocks = materials("excavator.blocks");
    }

    /**
     * Config entries that do not match a Material are logged and skipped, so one typo drops only
     * that entry. The returned set is unmodifiable.
     */
    private Set<Material> materials(String path) {
        Set<Material> result = new HashSet<>();
        for (String name : plugin.getConfig().getStringList(path)) {
            Material material = Material.matchMaterial(name);
            if (material != null) {
                result.add(material);
            } else {
                plugin.getLogger().warning("Unknown material in " + path + ": " + name);
            }
        }
        return Set.copyOf(result);
    }

    public boolean worldAllowed(String world) {
        List<String> allowed = plugin.getConfig().getStringList("worlds.allowed");
        // The blocked list wins over the allowed list; an empty allowed list means every world not
        // blocked is allowed.
        return !plugin.getConfig().getStringList("worlds.blocked").contains(world)
                && (allowed.isEmpty() || allowed.contains(world));
    }

    public Set<Material> ores() { return ores; }
    public Set<Material> logs() { return logs; }
    public Set<Material> leaves() { return leaves; }
    public Set<Material> excavatorBlocks() { return excavatorBlocks; }
}
