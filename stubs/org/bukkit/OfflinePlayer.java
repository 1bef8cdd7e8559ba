/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
}
