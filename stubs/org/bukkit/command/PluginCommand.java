/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.text.Component;

/** A command from plugin.yml; an executor that returns false makes it show the usage. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;
    public PluginCommand(String usage) { this.usage = usage; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor.onCommand(sender, this, label, args);
        if (!done) sender.sendMessage(Component.text(usage));
        return done;
    }
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
