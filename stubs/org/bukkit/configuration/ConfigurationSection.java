/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nested maps addressed by dotted paths. A getter without a default falls back to the defaults
 * section; one given its own default returns that default when this section lacks the key.
 */
@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected Map<String, Object> map;
    protected ConfigurationSection defaults;
    public ConfigurationSection(Map<String, Object> map) { this.map = map; }
    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }
    private Object own(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> m ? m.get(key) : null;
        return value;
    }
    public Object get(String path) { Object value = own(path); return value != null || defaults == null ? value : defaults.get(path); }
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < keys.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        m.put(keys[keys.length - 1], value);
    }
    public Set<String> getKeys(boolean deep) { return map.keySet(); }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null; }
    public String getString(String path, String def) { Object value = own(path); return value == null ? def : value.toString(); }
    public boolean getBoolean(String path, boolean def) { return own(path) instanceof Boolean b ? b : def; }
    public int getInt(String path, int def) { return number(own(path), def).intValue(); }
    public long getLong(String path) { return number(get(path), 0).longValue(); }
    public long getLong(String path, long def) { return number(own(path), def).longValue(); }
    public double getDouble(String path) { return number(get(path), 0).doubleValue(); }
    public double getDouble(String path, double def) { return number(own(path), def).doubleValue(); }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }
    private static Number number(Object value, Number def) { return value instanceof Number n ? n : def; }
    /** Copies every key of the defaults that this section lacks, keeping the values it has. */
    protected void addMissingDefaults() { if (defaults != null) merge(map, defaults.map); }
    private static void merge(Map<String, Object> to, Map<String, Object> from) {
        from.forEach((key, value) -> { if (to.get(key) instanceof Map && value instanceof Map) merge((Map<String, Object>) to.get(key), (Map<String, Object>) value); else to.putIfAbsent(key, value); });
    }
}
