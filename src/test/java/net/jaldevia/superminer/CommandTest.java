/*
 * Drives the superminer command, its menu, tab completion and placeholders through console lines,
 * and checks the text printed and the state left in the plugin. Some tests call boot again to
 * restart on the same folder, which shows what is saved and read back. quitDropsCooldownAndToggles
 * shows what a quit forgets.
 */
package net.jaldevia.superminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.jaldevia.superminer.StatsManager.Mode;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {
    ToggleManager.State state() { return plugin.toggles().state(steve.getUniqueId()); }

    @Test void usageLine() {
        assertTrue(run("as Steve superminer").contains("[Steve] Super Miner menu|toggle|veinminer|treechopper|excavator|stats|leaderboard"));
    }

    @Test void togglesSwitchModesAndRefuseOthers() {
        // From the default of vein on, tree on and excavator off, this turns vein off and leaves a
        // mixed state.
        assertTrue(run("as Steve superminer veinminer").contains("[Steve action bar] VeinMiner: OFF"));
        assertTrue(run("as Steve superminer toggle").contains("Super Miner enabled."), "a mixed state switches on");
        // Switching on restores vein and tree but leaves the excavator off.
        assertEquals(new ToggleManager.State(true, true, false), state());
        assertTrue(run("as Steve superminer toggle").contains("Super Miner disabled."));
        // The disable above turned all three off, so these two toggles give vein off, tree on and
        // excavator on.
        run("as Steve superminer treechopper", "as Steve superminer excavator");
        assertEquals(new ToggleManager.State(false, true, true), state());
        // The console is refused even though it holds every node.
        assertTrue(run("superminer toggle").contains("You do not have permission."));
        assertTrue(run("perm Steve -superminer.use", "as Steve superminer toggle").contains("[Steve] You do not have permission."));
    }

    @Test void menuShowsSlotsAndClicksAct() {
        String menu = run("as Steve superminer menu");
        // Slot 10 shows vein on as diamond ore, slot 12 shows the excavator off as red wool, and
        // slot 16 holds the guide. Slot 22 is absent for a player who is not an operator.
        assertTrue(menu.contains("[Steve opens] Super Miner\n  10: DIAMOND_ORE \"VeinMiner\""));
        assertTrue(menu.contains("  12: RED_WOOL \"Excavator\"") && menu.contains("  16: WRITTEN_BOOK") && !menu.contains("  22:"));
        // Clicking slot 10 turns vein off and redraws the slot as red wool.
        assertTrue(run("click Steve 10").contains("  10: RED_WOOL"));
        var click = new InventoryClickEvent(steve.getOpenInventory(), 16, steve);
        server.getPluginManager().callEvent(click);
        // The click is cancelled, and a copy of the guide is put in Steve's inventory instead.
        assertTrue(click.isCancelled());
        assertTrue(run("inv Steve").contains("WRITTEN_BOOK \"Super Miner Guide\""));
        run("click Steve 22");
        assertTrue(plugin.globalEnabled(), "slot 22 is for admins");
        assertTrue(run("op Steve", "as Steve superminer menu").contains("  22: REDSTONE_TORCH"));
        // As an operator, clicking 22 turns the global switch off and redraws the slot as red
        // wool.
        assertTrue(run("click Steve 22").contains("  22: RED_WOOL"));
        assertFalse(plugin.globalEnabled());
    }

    @Test void statsSurviveRestart() throws Exception {
        run("hold Steve iron_pickaxe", "set world 0 0 0 1 0 0 iron_ore", "break Steve world 0 0 0");
        boot();
        // Two ores mean one extra block. The figures fit 0.8s saved per extra block, as the
        // three-ore break in placeholdersAreFilled gives 1.6.
        assertTrue(run("superminer stats Steve").contains("Ores: 2 | Trees: 0\nLogs: 0 | Excavated: 0\nTotal blocks: 2 | Time saved: 0.8s"));
    }

    @Test void leaderboardRanksOfflinePlayersHighestFirst() throws Exception {
        // Alex joins only the first server, and boot rejoins Steve alone, so Alex's name after the
        // restart comes from the saved user cache.
        plugin.stats().operation(server.join("Alex").getUniqueId(), Mode.VEIN, 3, 0);
        plugin.stats().operation(steve.getUniqueId(), Mode.TREE, 10, 0);
        boot();
        // The default board puts Steve's 10 ahead of Alex's 3. The ores board ranks Alex first and
        // still lists Steve, at 0.
        assertTrue(run("superminer leaderboard").contains("#1 Steve - 10.0\n#2 Alex - 3.0"));
        assertTrue(run("superminer leaderboard ores").contains("#1 Alex - 3.0\n#2 Steve - 0.0"));
    }

    @Test void reloadRereadsConfig() {
        plugin.getConfig().set("ores", List.of("coal_ore"));
        // Saving writes the change to config.yml before reload reads the file back.
        plugin.saveConfig();
        assertTrue(run("superminer reload").contains("Super Miner reloaded."));
        assertEquals(Set.of(Material.COAL_ORE), plugin.config().ores());
        // Steve is not an operator and is refused.
        assertTrue(run("as Steve superminer reload").contains("You do not have permission."));
    }

    @Test void globalSwitch() {
        assertTrue(run("superminer disableglobal").contains("globally disabled"));
        assertFalse(plugin.globalEnabled());
        assertTrue(run("superminer enableglobal").contains("globally enabled"));
        assertTrue(plugin.globalEnabled());
    }

    @Test void giveGuide() {
        String inventory = run("superminer giveguide Steve", "inv Steve");
        assertTrue(inventory.contains("0: WRITTEN_BOOK \"Super Miner Guide\" by Super SMP"));
        assertTrue(inventory.contains("Claims are respected. / Your tool stops before breaking."));
    }

    @Test void debugShowsPlayerState() {
        // Defaults: tier default, no cooldown, vein and tree on, excavator off.
        assertTrue(run("hold Steve iron_axe", "superminer debug Steve").contains(
                "Debug: Steve\nTier: default | Cooldown: 0ms\nToggles: vein=true, tree=true, excavator=false\nTool: IRON_AXE"));
    }

    @Test void tabCompletesByPrefix() {
        // Matching ignores case, so LE completes to leaderboard.
        assertEquals("[leaderboard]\n", run("tab console superminer LE"));
        assertEquals("[trees, timesaved]\n", run("tab console superminer leaderboard t"));
        // Alex is online too, but only names that start with s in any case are offered.
        assertEquals("[Steve]\n", run("join Alex", "tab Steve superminer debug s"));
    }

    @Test void placeholdersAreFilled() {
        run("hold Steve iron_pickaxe", "set world 0 0 0 2 0 0 iron_ore", "break Steve world 0 0 0", "as Steve superminer excavator");
        // Three ores were veinmined and the excavator switched on, so all three switches read
        // true. The unknown %superminer_nope% is left as written.
        assertEquals("3 0 3 1.6 true true true %superminer_nope%\n", run("papi Steve %superminer_ores% %superminer_trees% %superminer_blocks% "
                + "%superminer_time_saved% %superminer_veinminer_enabled% %superminer_treechopper_enabled% %superminer_excavator_enabled% %superminer_nope%"));
    }

    @Test void quitDropsCooldownAndToggles() {
        run("hold Steve iron_pickaxe", "set world 0 0 0 1 0 0 iron_ore", "break Steve world 0 0 0", "as Steve superminer veinminer");
        run("quit Steve");
        // The quit removed the old Player, so join makes a new one with the same offline UUID.
        steve = server.join("Steve");
        assertEquals(0, plugin.cooldownRemaining(steve));
        // The quit dropped the veinminer switch, so vein is back on.
        assertTrue(state().vein());
    }
}
