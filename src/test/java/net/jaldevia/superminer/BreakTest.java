/*
 * Drives block breaks through console lines and checks what SuperMiner removes, counts and charges
 * for. Each test places blocks and a held tool, breaks one block as Steve, then reads the result
 * back through count, the per-player stats, the tool's damage and the printed text. PluginTest
 * leaves Steve sneaking, and nothingExtraBreaksWhenARuleSaysNo shows that without sneaking only
 * the broken block goes.
 */
package net.jaldevia.superminer;

import static org.bukkit.Material.DIRT;
import static org.bukkit.Material.IRON_ORE;
import static org.bukkit.Material.OAK_LEAVES;
import static org.bukkit.Material.OAK_LOG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

class BreakTest extends PluginTest {
    @Test void veinMinesConnectedOresThenCoolsDown() {
        // Six ores fill x 0 to 2 and y 0 to 1 at z 0. The ore at x 5 has two air blocks between it
        // and the group, beyond reach of the 26-neighbour growth, so it is the one left.
        run("hold Steve iron_pickaxe", "set world 0 0 0 2 1 0 iron_ore", "set world 5 0 0 iron_ore", "break Steve world 0 0 0");
        assertEquals(1, count(IRON_ORE));
        // The stat counts all six blocks, the broken one included. Only the five extra blocks cost
        // the pickaxe a point each, which gives the damage 5 checked below.
        assertEquals(6, plugin.stats().get(steve.getUniqueId()).oresVeinmined);
        assertTrue(new File(dir, "plugins/SuperMiner/playerdata/" + steve.getUniqueId() + ".yml").exists());
        assertTrue(run("inv Steve").contains("IRON_PICKAXE damage 5"));
        // The break right after the first one gets the cooldown message instead of a vein.
        assertTrue(run("break Steve world 5 0 0").contains("[Steve action bar] Super Miner cooldown: 1s"));
    }

    @Test void chopsGrownTreeOnly() {
        // Five logs stand from y 0 to 4 with leaves at y 5. The top log touches the leaves, so the
        // trunk counts as a grown tree and all five logs go.
        run("hold Steve iron_axe", "set world 0 0 0 0 4 0 oak_log", "set world 0 5 0 oak_leaves", "break Steve world 0 0 0");
        assertEquals(0, count(OAK_LOG));
        assertEquals(1, count(OAK_LEAVES));
        var stats = plugin.stats().get(steve.getUniqueId());
        // One tree and five logs, the broken log among them.
        assertEquals(List.of(1L, 5L), List.of(stats.treesChopped, stats.logsChopped));
        // The cooldown bypass lets this break run at once. The new pile is three blocks from the
        // old trunk and touches no leaves, so only the broken log goes and four stay.
        run("perm Steve superminer.bypass.cooldown", "set world 3 0 0 3 4 0 oak_log", "break Steve world 3 0 0");
        assertEquals(4, count(OAK_LOG), "a log pile without leaves is a build");
    }

    @Test void excavatesWithShovelWhenEnabled() {
        run("hold Steve iron_shovel", "set world 0 0 0 2 0 2 dirt", "break Steve world 0 0 0");
        // While the excavator is off, the 3x3 dirt layer loses only the broken block, leaving
        // eight.
        assertEquals(8, count(DIRT), "excavator is off in the default config");
        plugin.getConfig().set("excavator.enabled", true);
        assertTrue(run("as Steve superminer excavator").contains("Excavator: ON"));
        run("break Steve world 1 0 0");
        assertEquals(0, count(DIRT));
        // Eight is every block that was left, the broken one included.
        assertEquals(8, plugin.stats().get(steve.getUniqueId()).blocksExcavated);
        run("set world 5 0 0 dirt");
        assertTrue(run("break Steve world 5 0 0").contains("Super Miner cooldown: 3s"));
    }

    @Test void tierCapsBlocksAndScalesCooldown() {
        // The cube holds 125 ores. The default tier's limit of 32 includes the broken block, so 93
        // remain.
        run("hold Steve diamond_pickaxe", "set world 0 0 0 4 4 4 iron_ore", "break Steve world 0 0 0");
        assertEquals(125 - 32, count(IRON_ORE));
        assertTrue(plugin.cooldownRemaining(steve) > 500);
        run("perm Steve superminer.tier.vip", "perm Steve superminer.bypass.cooldown", "break Steve world 4 4 4");
        // With the vip node the limit becomes 64, taking 93 down to 29. The bypass lets this break
        // run while the first cooldown is still above 500 ms.
        assertEquals(125 - 32 - 64, count(IRON_ORE));
        assertEquals("vip", plugin.tiers().tier(steve).name());
        assertTrue(plugin.cooldownRemaining(steve) <= 500);
    }

    @Test void skipsBlocksOtherPluginsRefuse() {
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOWEST) public void claim(BlockBreakEvent e) {
                // World keeps one Block per coordinate, so == finds the very block at (2, 0, 0).
                if (e.getBlock() == server.getWorld("world").getBlockAt(2, 0, 0)) e.setCancelled(true);
            }
        }, plugin);
        run("hold Steve iron_pickaxe", "set world 0 0 0 4 0 0 iron_ore", "break Steve world 0 0 0");
        // Refusing (2,0,0) cuts the five-ore row. Neighbours of (1,0,0) only reach x 2, so x 2, 3
        // and 4 stay.
        assertEquals(3, count(IRON_ORE));
        assertEquals(IRON_ORE, server.getWorld("world").getBlockAt(2, 0, 0).getType());
    }

    @Test void toolStopsBeforeBreaking() {
        // The pickaxe starts at 247 of 250. The first extra ore takes it to 248 and the second to
        // 249. The third stops the loop because 249 + 1 reaches 250, so three of the six ores
        // remain.
        run("hold Steve iron_pickaxe 247", "set world 0 0 0 5 0 0 iron_ore", "break Steve world 0 0 0");
        assertEquals(3, count(IRON_ORE));
        assertTrue(run("inv Steve").contains("IRON_PICKAXE damage 249"));
    }

    @Test void nothingExtraBreaksWhenARuleSaysNo() {
        // The bypass keeps the cooldown out of the way, so each break below is judged only by the
        // rule it switches off.
        run("hold Steve iron_pickaxe", "perm Steve superminer.bypass.cooldown", "set world 0 0 0 7 0 0 iron_ore");
        // Each of these five lines breaks one ore while one rule says no, then restores the rule.
        // With all rules passing, the break at x 0 would have taken the whole row.
        run("sneak Steve off", "break Steve world 0 0 0", "sneak Steve on");
        run("perm Steve -superminer.veinmine", "break Steve world 1 0 0", "perm Steve superminer.veinmine");
        run("as Steve superminer veinminer", "break Steve world 2 0 0", "as Steve superminer veinminer");
        run("superminer disableglobal", "break Steve world 3 0 0", "superminer enableglobal");
        plugin.getConfig().set("worlds.blocked", List.of("world"));
        run("break Steve world 4 0 0");
        // The five single breaks at x 0 to 4 leave x 5 to 7.
        assertEquals(3, count(IRON_ORE));
        plugin.getConfig().set("worlds.blocked", List.of());
        run("break Steve world 5 0 0");
        // With every rule back, the last break takes the three that are left.
        assertEquals(0, count(IRON_ORE));
    }

    @Test void blockedWorldBeatsAllowed() {
        plugin.getConfig().set("worlds.allowed", List.of("world"));
        assertTrue(plugin.config().worldAllowed("world"));
        assertFalse(plugin.config().worldAllowed("nether"));
        // A world on both lists is refused.
        plugin.getConfig().set("worlds.blocked", List.of("world"));
        assertFalse(plugin.config().worldAllowed("world"));
    }
}
