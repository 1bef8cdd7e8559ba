/*
 * Parses the /superminer subcommands and suggests their arguments as you type. Admin actions,
 * leaderboard and stats are dispatched before the player check, so the console can run them. The
 * per-player toggles (menu, toggle, veinminer, treechopper, excavator) need a Player holding
 * superminer.use. Toggle changes go through the plugin's ToggleManager, reads come from
 * StatsManager, and the static guide() book is shared with the menu click handler. Every path
 * returns true, so the usage text is never sent automatically on a bad argument.
 */
package net.jaldevia.superminer;

import static net.jaldevia.superminer.MessageUtil.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public final class CommandManager implements CommandExecutor, TabCompleter {
    private final SuperMinerPlugin plugin;

    public CommandManager(SuperMinerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // With no arguments, only this one-line list of actions is sent, whatever permissions
            // the sender holds.
            sender.sendMessage(component("&6Super Miner &7menu|toggle|veinminer|treechopper|excavator|stats|leaderboard"));
            return true;
        }
        String action = args[0].toLowerCase(Locale.ROOT);
        // Each of these actions is checked against superminer.admin inside admin(), not
        // superminer.use, and no Player is required.
        if (List.of("reload", "disableglobal", "enableglobal", "debug", "giveguide").contains(action)) {
            return admin(sender, args, action);
        }
        if (action.equals("leaderboard")) {
            return leaderboard(sender, args);
        }
        if (action.equals("stats")) {
            return stats(sender, args);
        }
        // The pattern binding gives a Player for the switch below; consoles and players without
        // superminer.use both get the same denial text.
        if (!(sender instanceof Player player) || !sender.hasPermission("superminer.use")) {
            return deny(sender);
        }
        // The state is read once, so each branch inverts the values seen before any change made in
        // that branch.
        ToggleManager.State state = plugin.toggles().state(player.getUniqueId());
        switch (action) {
            case "menu" -> plugin.menu().open(player);
            case "toggle" -> {
                // If either mode is off, both are turned on; only when both are on are both turned
                // off. Example: vein on and tree off gives true, so both end up on; excavator is
                // never touched here.
                boolean enabled = !state.vein() || !state.tree();
                plugin.toggles().vein(player.getUniqueId(), enabled);
                plugin.toggles().tree(player.getUniqueId(), enabled);
                MessageUtil.action(player, enabled ? "&aSuper Miner enabled." : "&7Super Miner disabled.");
            }
            case "veinminer" -> {
                plugin.toggles().vein(player.getUniqueId(), !state.vein());
                // The shown value is the same negation that was just written, so the action bar
                // reports the new setting.
                MessageUtil.action(player, "&eVeinMiner: " + (!state.vein() ? "&aON" : "&cOFF"));
            }
            case "treechopper" -> {
                plugin.toggles().tree(player.getUniqueId(), !state.tree());
                MessageUtil.action(player, "&eTreeChopper: " + (!state.tree() ? "&aON" : "&cOFF"));
            }
            case "excavator" -> {
                plugin.toggles().excavator(player.getUniqueId(), !state.excavator());
                MessageUtil.action(player, "&eExcavator: " + (!state.excavator() ? "&aON" : "&cOFF"));
            }
            // Covers any first argument not handled above, including misspelled admin words.
            default -> sender.sendMessage(component("&cUnknown action."));
        }
        return true;
    }

    /**
     * Shows one player's totals, either for the named player or, with no name, for the sending
     * player.
     */
    private boolean stats(CommandSender sender, String[] args) {
        if (!sender.hasPermission("superminer.stats")) {
            return deny(sender);
        }
        // A console with no second argument gets null here and is asked to provide a player.
        OfflinePlayer target = args.length >= 2 ? Bukkit.getOfflinePlayer(args[1])
                : sender instanceof Player player ? player : null;
        if (target == null || target.getUniqueId() == null) {
            sender.sendMessage(component("&cProvide a player."));
            return true;
        }
        // The lookup loads the player's stats file into the cache on first use, so a player with
        // no file shows zeros.
        var value = plugin.stats().get(target.getUniqueId());
        sender.sendMessage(component("&6Stats: &f" + target.getName() + "\n"
                + "&7Ores: &f" + value.oresVeinmined + " &8| &7Trees: &f" + value.treesChopped + "\n"
                + "&7Logs: &f" + value.logsChopped + " &8| &7Excavated: &f" + value.blocksExcavated + "\n"
                + "&7Total blocks: &f" + value.totalBlocksAutoBroken + " &8| &7Time saved: &f"
                + String.format("%.1f", value.estimatedTimeSavedSeconds) + "s"));
        return true;
    }

    /**
     * Prints up to ten ranked lines for one statistic, numbered from 1.
     */
    private boolean leaderboard(CommandSender sender, String[] args) {
        if (!sender.hasPermission("superminer.leaderboard")) {
            return deny(sender);
        }
        // Any word is accepted. Stats.value maps an unknown type to total blocks, but the header
        // still echoes the typed word.
        String type = args.length >= 2 ? args[1].toLowerCase(Locale.ROOT) : "blocks";
        sender.sendMessage(component("&6Super Miner leaderboard: &f" + type));
        int rank = 1;
        for (var entry : plugin.stats().leaderboard(type)) {
            // Names are looked up as offline players from the stored UUIDs, so players who are not
            // online still appear.
            sender.sendMessage(component("&e#" + rank++ + " &f" + Bukkit.getOfflinePlayer(entry.getKey()).getName()
                    + " &7- &f" + String.format("%.1f", entry.getValue().value(type))));
        }
        return true;
    }

    private boolean admin(CommandSender sender, String[] args, String action) {
        if (!sender.hasPermission("superminer.admin")) {
            return deny(sender);
        }
        // No action outside the five routed here reaches this switch, so it has no default branch.
        switch (action) {
            case "reload" -> {
                plugin.config().reload();
                sender.sendMessage(component("&aSuper Miner reloaded."));
            }
            case "disableglobal" -> {
                plugin.setGlobalEnabled(false);
                sender.sendMessage(component("&cSuper Miner globally disabled."));
            }
            case "enableglobal" -> {
                plugin.setGlobalEnabled(true);
                sender.sendMessage(component("&aSuper Miner globally enabled."));
            }
            case "giveguide" -> {
                // An unknown or offline name, or a console with no name, gives null, and nothing
                // is given or reported.
                Player target = args.length >= 2 ? Bukkit.getPlayer(args[1])
                        : sender instanceof Player player ? player : null;
                if (target != null) {
                    // addItem does not drop items that do not fit, so a full inventory gets no
                    // book.
                    target.getInventory().addItem(guide());
                }
            }
            case "debug" -> {
                // Debug needs an explicit online player name; without one it returns with no
                // message.
                Player target = args.length >= 2 ? Bukkit.getPlayer(args[1]) : null;
                if (target == null) {
                    return true;
                }
                var state = plugin.toggles().state(target.getUniqueId());
                var tier = plugin.tiers().tier(target);
                sender.sendMessage(component("&6Debug: &f" + target.getName() + "\n"
                        + "&7Tier: &f" + tier.name() + " &8| &7Cooldown: &f"
                        + plugin.cooldownRemaining(target) + "ms\n"
                        + "&7Toggles: &fvein=" + state.vein() + ", tree=" + state.tree()
                        + ", excavator=" + state.excavator() + "\n"
                        + "&7Tool: &f" + target.getInventory().getItemInMainHand().getType()));
            }
        }
        return true;
    }

    /**
     * Builds a fresh two-page written book on every call, so callers each get their own stack.
     */
    public static ItemStack guide() {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        // The cast relies on a WRITTEN_BOOK stack always carrying BookMeta.
        BookMeta meta = (BookMeta) book.getItemMeta();
        meta.setTitle("Super Miner Guide");
        meta.setAuthor("Super SMP");
        meta.addPages(
                component("&6&lSUPER MINER\n\n&0Use &2/superminer menu &0to toggle safe utility modes.\n\n&8VeinMiner\n&8TreeChopper\n&8Excavator"),
                component("&6&lSAFETY\n\n&0Sneak when required.\nClaims are respected.\nYour tool stops before breaking.\n\n&2/superminer stats\n/superminer leaderboard"));
        book.setItemMeta(meta);
        return book;
    }

    private boolean deny(CommandSender sender) {
        sender.sendMessage(component("&cYou do not have permission."));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first word completes against every action, including admin ones the sender may not
        // be allowed to use.
        if (args.length == 1) {
            return match(args[0], List.of("menu", "toggle", "veinminer", "treechopper", "excavator", "stats",
                    "leaderboard", "reload", "disableglobal", "enableglobal", "debug", "giveguide"));
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("leaderboard")) {
            return match(args[1], List.of("ores", "trees", "blocks", "timesaved"));
        }
        // Player names are offered only for actions that take a name as their second word.
        if (args.length == 2 && List.of("stats", "debug", "giveguide").contains(args[0].toLowerCase(Locale.ROOT))) {
            return match(args[1], Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());
        }
        return List.of();
    }

    /**
     * Keeps the values whose lowercase form starts with the lowercase prefix, in their original
     * order; an empty prefix keeps them all.
     */
    private List<String> match(String prefix, List<String> values) {
        List<String> result = new ArrayList<>();
        for (String value : values) {
            if (value.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT))) {
                result.add(value);
            }
        }
        return result;
    }
}
