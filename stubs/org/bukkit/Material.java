/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit;

import java.util.Locale;

/**
 * Only these materials exist; any other material name gives null here.
 */
public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL, MYCELIUM, SAND, RED_SAND, GRAVEL, CLAY, SOUL_SAND, SOUL_SOIL,
    COAL_ORE, DEEPSLATE_COAL_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE, GOLD_ORE,
    DEEPSLATE_GOLD_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, LAPIS_ORE, DEEPSLATE_LAPIS_ORE, DIAMOND_ORE,
    DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG, MANGROVE_LOG, CHERRY_LOG, CRIMSON_STEM, WARPED_STEM,
    OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES, CHERRY_LEAVES,
    AZALEA_LEAVES, FLOWERING_AZALEA_LEAVES, NETHER_WART_BLOCK, WARPED_WART_BLOCK,
    BOOK, WRITTEN_BOOK, CLOCK, RED_WOOL, REDSTONE_TORCH,
    WOODEN_PICKAXE(59), WOODEN_AXE(59), WOODEN_SHOVEL(59), STONE_PICKAXE(131), STONE_AXE(131), STONE_SHOVEL(131),
    IRON_PICKAXE(250), IRON_AXE(250), IRON_SHOVEL(250), GOLDEN_PICKAXE(32), GOLDEN_AXE(32), GOLDEN_SHOVEL(32),
    DIAMOND_PICKAXE(1561), DIAMOND_AXE(1561), DIAMOND_SHOVEL(1561), NETHERITE_PICKAXE(2031), NETHERITE_AXE(2031), NETHERITE_SHOVEL(2031);

    private final short maxDurability;
    Material() { this(0); }
    Material(int maxDurability) { this.maxDurability = (short) maxDurability; }
    public short getMaxDurability() { return maxDurability; }
    /** Accepts any case and a "minecraft:" prefix; null when no material has the name. */
    public static Material matchMaterial(String name) {
        // Paper also strips non-word characters before the lookup; here they stay, so such names
        // give null.
        try { return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_")); }
        catch (IllegalArgumentException e) { return null; }
    }
}
