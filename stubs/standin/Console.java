/*
 * Stand-in for the Paper server console (stubs/): starts the stand-in server in a folder (server/
 * unless a path is given), loads and enables SuperMiner, then runs typed lines until "stop" or the
 * end of input. Lines that are not the console's own below are server commands.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.IntStream;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // "stop" only ends this loop; Paper's stop also disables each plug-in before the server
        // shuts down.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try { run(server, line); } catch (RuntimeException e) { System.out.println("Cannot run \"" + line.trim() + "\": " + e); }
        }
    }

    /** Runs one typed line; a line it cannot run throws. */
    public static void run(Server server, String line) {
        String[] w = line.trim().split("\\s+");
        String rest = line.replaceFirst("^\\s*\\S+\\s+\\S+\\s?", "");
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "quit" -> server.quit(w[1]);
            case "op" -> player(server, w[1]).setOp(true);
            case "perm" -> player(server, w[1]).setPermission(w[2].replaceFirst("^-", ""), !w[2].startsWith("-"));
            case "sneak" -> player(server, w[1]).setSneaking(w[2].equals("on"));
            case "hold" -> {
                ItemStack item = new ItemStack(material(w[2]));
                ItemMeta meta = item.getItemMeta();
                if (w.length > 3) ((Damageable) meta).setDamage(Integer.parseInt(w[3]));
                item.setItemMeta(meta);
                player(server, w[1]).getInventory().setItemInMainHand(item);
            }
            case "set" -> {
                Material type = material(w[w.length - 1]);
                int[] a = IntStream.range(2, w.length - 1).map(i -> Integer.parseInt(w[i])).toArray();
                int[] b = a.length == 6 ? Arrays.copyOfRange(a, 3, 6) : a;
                World world = server.getWorld(w[1]);
                for (int x = Math.min(a[0], b[0]); x <= Math.max(a[0], b[0]); x++)
                    for (int y = Math.min(a[1], b[1]); y <= Math.max(a[1], b[1]); y++)
                        for (int z = Math.min(a[2], b[2]); z <= Math.max(a[2], b[2]); z++) world.getBlockAt(x, y, z).setType(type);
            }
            case "block" -> server.print(block(server, w, 1).getType().toString());
            case "break" -> {
                Block block = block(server, w, 2);
                BlockBreakEvent event = new BlockBreakEvent(block, player(server, w[1]));
                server.getPluginManager().callEvent(event);
                // Unlike Paper, a break only sets air here: no items drop and the held tool takes
                // no wear.
                if (!event.isCancelled()) block.setType(Material.AIR);
            }
            case "as" -> server.dispatch(player(server, w[1]), rest);
            case "tab" -> server.print(server.tabComplete(w[1].equals("console") ? server.console : player(server, w[1]), rest).toString());
            case "click" -> {
                Player player = player(server, w[1]);
                if (player.getOpenInventory() == null) throw new IllegalStateException(w[1] + " has no inventory open");
                server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(w[2]), player));
            }
            case "inv" -> server.print("[" + w[1] + " inventory]" + player(server, w[1]).getInventory());
            case "papi" -> server.print(PlaceholderAPI.setPlaceholders(player(server, w[1]), rest));
            default -> server.dispatch(server.console, line);
        }
    }

    private static Player player(Server server, String name) { return Objects.requireNonNull(server.getPlayer(name), name + " is not online"); }
    private static Material material(String name) { return Objects.requireNonNull(Material.matchMaterial(name), "no material " + name); }
    private static Block block(Server server, String[] w, int at) {
        return server.getWorld(w[at]).getBlockAt(Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]), Integer.parseInt(w[at + 3]));
    }
}
