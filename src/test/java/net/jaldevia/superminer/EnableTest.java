/*
 * Checks what enabling the plugin writes and registers: a config at version 2, the command and the
 * placeholder expansion. It also checks that a version 1 config is migrated without losing the
 * values it set.
 */
package net.jaldevia.superminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {
    File config() { return new File(dir, "plugins/SuperMiner/config.yml"); }

    @Test void writesDefaultConfigAndRegisters() {
        assertEquals(2, YamlConfiguration.loadConfiguration(config()).getInt("config-version", 0));
        assertTrue(run("superminer").startsWith("Super Miner menu|"));
        assertEquals("0\n", run("papi Steve %superminer_ores%"));
    }

    @Test void migratesOldConfigKeepingValues() throws Exception {
        // A version 1 file holding only cooldown-seconds 7 is written before the restart.
        Files.writeString(config().toPath(), "config-version: 1\ncooldown-seconds: 7\n");
        boot();
        assertTrue(output.toString().contains("[SuperMiner] WARNING: Migrating older SuperMiner config; preserving existing values."));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(config());
        assertEquals(2, saved.getInt("config-version", 0));
        assertEquals(7, saved.getLong("cooldown-seconds", 0));
        // Keys missing from the old file are filled from the defaults.
        assertTrue(saved.getStringList("ores").contains("DIAMOND_ORE"));
    }
}
