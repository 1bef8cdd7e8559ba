/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {}
