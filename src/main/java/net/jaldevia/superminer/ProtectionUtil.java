/*
 * Asks the server whether a player may break a block by firing a BlockBreakEvent for it and
 * reading whether any listener cancelled it. While the event is being dispatched, the block's
 * location sits in a set, so a listener can call isSynthetic to tell this probe from a real break.
 */
package net.jaldevia.superminer;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public final class ProtectionUtil {
    private final SuperMinerPlugin plugin;
    /**
     * Holds a location only while mayBreak is dispatching its event, so it is normally empty.
     */
    private final Set<Location> synthetic = new HashSet<>();

    public ProtectionUtil(SuperMinerPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isSynthetic(Block block) {
        return synthetic.contains(block.getLocation());
    }

    /**
     * Only the cancelled flag is read; the event does not break the block itself.
     */
    public boolean mayBreak(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        synthetic.add(block.getLocation());
        try {
            plugin.getServer().getPluginManager().callEvent(event);
            return !event.isCancelled();
        } finally {
            // Removal in finally keeps a location from staying marked if a listener throws.
            synthetic.remove(block.getLocation());
        }
    }
}
