/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    void sendMessage(Component message);
    boolean hasPermission(String node);
}
