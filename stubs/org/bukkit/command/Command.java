/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.command;

public abstract class Command {}
