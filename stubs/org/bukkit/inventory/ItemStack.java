/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/** getItemMeta hands out a copy; only setItemMeta changes the item. Tools get a Damageable meta. */
public class ItemStack {
    private final Material type;
    private ItemMeta meta;
    public ItemStack(Material type) {
        this.type = type;
        meta = type == Material.WRITTEN_BOOK ? new BookMeta() : type.getMaxDurability() > 0 ? new DamageableMeta() : new ItemMeta();
    }
    public Material getType() { return type; }
    public ItemMeta getItemMeta() { return meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.clone(); return true; }
    @Override public String toString() { return type + meta.toString(); }
    private static class DamageableMeta extends ItemMeta implements Damageable {
        private int damage;
        public int getDamage() { return damage; }
        public void setDamage(int damage) { this.damage = damage; }
        @Override public String toString() { return super.toString() + (damage > 0 ? " damage " + damage : ""); }
    }
}
