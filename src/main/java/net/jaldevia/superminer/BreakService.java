/*
 * Breaks the blocks connected to the one a player broke: the same ore for a vein, the logs of a
 * grown tree, or excavator blocks. Blocks are gathered outward through all 26 neighbours up to the
 * tier's limit, skipping any block another plugin refuses, and the held tool stops before it would
 * break.
 */
package net.jaldevia.superminer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public final class BreakService {
    /**
     * blocks counts the broken block and every extra block; EMPTY means nothing was done.
     */
    public record Result(int blocks, long durabilityUsed){public static final Result EMPTY=new Result(0,0);}
    private final SuperMinerPlugin plugin; public BreakService(SuperMinerPlugin plugin){this.plugin=plugin;}
    public Result vein(Player p, Block b){Material m=b.getType(); return run(p,b,t->t==m,plugin.tiers().tier(p).veinMax(),false);}
    public Result tree(Player p, Block b){return run(p,b,plugin.config().logs()::contains,plugin.tiers().tier(p).treeMax(),true);}
    public Result excavator(Player p, Block b){return run(p,b,plugin.config().excavatorBlocks()::contains,plugin.tiers().tier(p).excavatorMax(),false);}
    /**
     * The broken block counts towards the limit but is left to the server. A tree is chopped only
     * when one of its logs touches leaves, so log builds are left alone.
     */
    private Result run(Player p, Block start, Predicate<Material> kind, int limit, boolean tree) {
        List<Block> found = new ArrayList<>(List.of(start)); Set<Location> seen = new HashSet<>(Set.of(start.getLocation()));
        for (int i = 0; i < found.size() && found.size() < limit; i++) for (Block n : around(found.get(i))) if (found.size() < limit && seen.add(n.getLocation()) && kind.test(n.getType()) && plugin.protection().mayBreak(p, n)) found.add(n);
        if (tree && found.stream().noneMatch(log -> around(log).stream().anyMatch(n -> plugin.config().leaves().contains(n.getType())))) return Result.EMPTY;
        // Each extra block costs a damageable tool one point; it stops while one point is left.
        ItemStack tool = p.getInventory().getItemInMainHand(); ItemMeta meta = tool.getItemMeta(); int max = tool.getType().getMaxDurability(); int broken = 1; long used = 0;
        for (Block b : found.subList(1, found.size())) {
            if (max > 0 && meta instanceof Damageable d) { if (d.getDamage() + 1 >= max) break; d.setDamage(d.getDamage() + 1); used++; }
            b.breakNaturally(tool); broken++;
        }
        if (used > 0) tool.setItemMeta(meta);
        return new Result(broken, used);
    }
    private static List<Block> around(Block b) {
        List<Block> result = new ArrayList<>();
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) if (x != 0 || y != 0 || z != 0) result.add(b.getRelative(x, y, z));
        return result;
    }
}
