/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected boolean copyDefaults;
    protected FileConfiguration(Map<String, Object> map) { super(map); }
    public Options options() { return new Options(); }
    public class Options { public Options copyDefaults(boolean value) { copyDefaults = value; return this; } }
}
