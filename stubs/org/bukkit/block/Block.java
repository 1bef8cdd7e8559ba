/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
    /**
     * Tool ignored and nothing dropped; Paper drops what the block yields with that tool.
     */
    public boolean breakNaturally(ItemStack tool) { boolean broke = type != Material.AIR; type = Material.AIR; return broke; }
}
