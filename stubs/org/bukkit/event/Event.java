/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.event;

public abstract class Event {}
