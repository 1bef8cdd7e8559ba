/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;

public class ItemMeta implements Cloneable {
    private Component name;
    private List<? extends Component> lore = List.of();
    public void displayName(Component name) { this.name = name; }
    /**
     * Paper takes null as removing the lore; here null is stored, and toString then throws.
     */
    public void lore(List<? extends Component> lore) { this.lore = lore; }
    @Override public ItemMeta clone() {
        try { return (ItemMeta) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    @Override public String toString() {
        return (name == null ? "" : " \"" + Server.plain(name) + "\"") + lore.stream().map(line -> " | " + Server.plain(line)).reduce("", String::concat);
    }
}
