/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package io.papermc.paper.plugin.configuration;

public interface PluginMeta {
    String getVersion();
}
