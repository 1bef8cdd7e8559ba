/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit;

public record Location(World world, double x, double y, double z) {}
