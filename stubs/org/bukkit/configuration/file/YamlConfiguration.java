/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and saved to YAML; a missing file reads as empty. */
@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() { super(new LinkedHashMap<>()); }
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, UTF_8)) { return loadConfiguration(reader); } catch (IOException e) { return new YamlConfiguration(); }
    }
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        if (new Yaml().load(reader) instanceof Map<?, ?> m) config.map = (Map<String, Object>) m;
        return config;
    }
    /** With options().copyDefaults(true), the keys missing from this file are written from the defaults. */
    public void save(File file) throws IOException {
        if (copyDefaults) addMissingDefaults();
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, UTF_8)) { new Yaml(options).dump(map, writer); }
    }
}
