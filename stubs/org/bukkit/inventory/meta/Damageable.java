/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory.meta;

public interface Damageable {
    int getDamage();
    void setDamage(int damage);
}
