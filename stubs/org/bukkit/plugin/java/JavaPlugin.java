/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.plugin.java;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** A plug-in; the server calls init, then onEnable. Its config.yml is read with the bundled one as defaults. */
public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private Logger logger;
    private PluginMeta meta;
    private YamlConfiguration config;
    public void init(Server server, File dataFolder, Logger logger, String version) {
        // The meta is built from the version string alone; Paper's is read from the plug-in's
        // descriptor.
        this.server = server; this.dataFolder = dataFolder; this.logger = logger; meta = () -> version;
    }
    public void onEnable() {}
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginMeta getPluginMeta() { return meta; }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile());
        config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled(), UTF_8)));
    }
    public void saveConfig() {
        // Uses the field directly, so saving before getConfig or reloadConfig throws; Paper's
        // saveConfig loads the config first.
        try { config.save(configFile()); } catch (IOException e) { logger.severe("Could not save config.yml: " + e.getMessage()); }
    }
    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = bundled()) { Files.copy(in, configFile().toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    private File configFile() { return new File(dataFolder, "config.yml"); }
    private InputStream bundled() { return getClass().getClassLoader().getResourceAsStream("config.yml"); }
}
