/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** An online player; what the plug-in sends it is printed by the server. */
public class Player implements HumanEntity, OfflinePlayer {
    private final Server server;
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op, sneaking;
    private InventoryView open;
    public Player(Server server, String name, UUID id) { this.server = server; this.name = name; this.id = id; }
    public UUID getUniqueId() { return id; }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void setOp(boolean op) { this.op = op; }
    /** Gives (true) or denies (false) one node, whatever plugin.yml's default says. */
    public void setPermission(String node, boolean value) { permissions.put(node, value); }
    public boolean hasPermission(String node) { return permissions.getOrDefault(node, server.permissionDefault(node, op)); }
    /**
     * Printed to the server output, not sent to a client.
     */
    public void sendMessage(Component message) { server.print("[" + name + "] " + Server.plain(message)); }
    public void sendActionBar(Component message) { server.print("[" + name + " action bar] " + Server.plain(message)); }
    public InventoryView openInventory(Inventory inventory) {
        server.print("[" + name + " opens] " + Server.plain(inventory.title()) + inventory);
        return open = new InventoryView(inventory, inventory.title());
    }
    /**
     * Null until openInventory runs, and never cleared; Paper instead gives the player's own
     * inventory view when nothing else is open.
     */
    public InventoryView getOpenInventory() { return open; }
}
