/*
 * Keeps per-player mining statistics in a memory cache backed by one YAML file per player UUID
 * under playerdata. get() loads a player's file on first use and keeps the result cached.
 * operation() adds one auto-break result to the counters and writes the file at once.
 * leaderboard() first loads every file in the folder so offline players are ranked too.
 * Stats.value maps a leaderboard type name to the counter it ranks by.
 */
package net.jaldevia.superminer;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public final class StatsManager {
    private final SuperMinerPlugin plugin;
    private final File directory;
    /**
     * Entries are never removed, so every player looked up or ranked stays cached.
     */
    private final Map<UUID, Stats> stats = new HashMap<>();

    public StatsManager(SuperMinerPlugin plugin) {
        this.plugin = plugin;
        this.directory = new File(plugin.getDataFolder(), "playerdata");
        if (!directory.exists() && !directory.mkdirs()) {
            plugin.getLogger().warning("Could not create playerdata directory.");
        }
    }

    /**
     * Zero or negative block counts are ignored, so they change neither the counters nor the file.
     */
    public void operation(UUID id, Mode mode, int blocks, long durability) {
        if (blocks <= 0) {
            return;
        }
        Stats value = get(id);
        if (mode == Mode.VEIN) {
            value.oresVeinmined += blocks;
        }
        if (mode == Mode.TREE) {
            // A tree operation counts as one tree however many logs it broke.
            value.treesChopped++;
            value.logsChopped += blocks;
        }
        if (mode == Mode.EXCAVATOR) {
            value.blocksExcavated += blocks;
        }
        value.totalBlocksAutoBroken += blocks;
        value.toolDurabilityUsed += durability;
        // Time saved grows by 0.8 s for each block beyond the first, with at least 0.8 s per
        // operation: 1 block adds 0.8, 5 blocks add 3.2.
        value.estimatedTimeSavedSeconds += Math.max(1, blocks - 1) * 0.8;
        save(id, value);
    }

    public Stats get(UUID id) {
        // Returns the cached, mutable Stats object, so callers that change its fields change what
        // is later saved.
        return stats.computeIfAbsent(id, this::load);
    }

    public List<Map.Entry<UUID, Stats>> leaderboard(String type) {
        loadAll();
        return stats.entrySet().stream()
                .sorted(Comparator.comparingDouble((Map.Entry<UUID, Stats> entry) -> -entry.getValue().value(type)))
                .limit(10)
                .toList();
    }

    private Stats load(UUID id) {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file(id));
        // Keys absent from the file read as 0, so a new player starts with all counters at zero.
        Stats value = new Stats();
        value.oresVeinmined = yaml.getLong("ores-veinmined");
        value.treesChopped = yaml.getLong("trees-chopped");
        value.logsChopped = yaml.getLong("logs-chopped");
        value.blocksExcavated = yaml.getLong("blocks-excavated");
        value.totalBlocksAutoBroken = yaml.getLong("total-blocks-auto-broken");
        value.toolDurabilityUsed = yaml.getLong("tool-durability-used");
        value.estimatedTimeSavedSeconds = yaml.getDouble("estimated-time-saved-seconds");
        return value;
    }

    private void loadAll() {
        // A null result means the folder could not be listed, for example when it does not exist,
        // and then only cached players are ranked.
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                get(UUID.fromString(file.getName().replace(".yml", "")));
            } catch (IllegalArgumentException ignored) {
                // Skip files not named by a UUID.
            }
        }
    }

    private void save(UUID id, Stats value) {
        // Each save writes a whole new document, replacing the player's file rather than merging
        // into it.
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("ores-veinmined", value.oresVeinmined);
        yaml.set("trees-chopped", value.treesChopped);
        yaml.set("logs-chopped", value.logsChopped);
        yaml.set("blocks-excavated", value.blocksExcavated);
        yaml.set("total-blocks-auto-broken", value.totalBlocksAutoBroken);
        yaml.set("tool-durability-used", value.toolDurabilityUsed);
        yaml.set("estimated-time-saved-seconds", value.estimatedTimeSavedSeconds);
        try {
            yaml.save(file(id));
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save stats for " + id + ": " + exception.getMessage());
        }
    }

    private File file(UUID id) {
        return new File(directory, id + ".yml");
    }

    public enum Mode {
        VEIN,
        TREE,
        EXCAVATOR
    }

    public static final class Stats {
        public long oresVeinmined;
        public long treesChopped;
        public long logsChopped;
        public long blocksExcavated;
        public long totalBlocksAutoBroken;
        public long toolDurabilityUsed;
        public double estimatedTimeSavedSeconds;

        /**
         * Only ores, trees and timesaved are matched by name; any other word, including blocks,
         * ranks by total blocks broken.
         */
        public double value(String type) {
            return switch (type) {
                case "ores" -> oresVeinmined;
                case "trees" -> treesChopped;
                case "timesaved" -> estimatedTimeSavedSeconds;
                default -> totalBlocksAutoBroken;
            };
        }
    }
}
