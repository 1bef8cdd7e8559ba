/*
 * Stand-in for the Paper server (stubs/): an in-memory server that loads the plug-in named by
 * plugin.yml, keeps worlds, players and permission defaults, dispatches commands, and prints what
 * the plug-in sends.
 */
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
    private record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {}
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    /** Names of every player who ever joined, by UUID, kept in usercache.properties. */
    private final Properties names = new Properties();
    /** The console has every permission. */
    public final CommandSender console = new CommandSender() {
        public void sendMessage(Component message) { print(plain(message)); }
        // Every node passes here. Paper's console counts as an operator, so a node declared with
        // default false is still refused to it.
        public boolean hasPermission(String node) { return true; }
    };

    /** The PlaceholderAPI plug-in counts as loaded. */
    public Server(File folder, PrintStream out) {
        this.folder = folder; this.out = out; Bukkit.server = this;
        folder.mkdirs();
        pluginManager.addPlugin("PlaceholderAPI", new JavaPlugin() {});
        try (Reader reader = new FileReader(userCache(), UTF_8)) { names.load(reader); } catch (IOException e) { /* no player joined yet */ }
    }

    /** Reads plugin.yml from the classpath, creates its main class and enables it in plugins/NAME/. */
    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, keys) -> commands.put(command, new PluginCommand(String.valueOf(keys.get("usage")))));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((node, keys) -> permissionDefaults.put(node, String.valueOf(keys.get("default"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), logger(name), String.valueOf(description.get("version")));
        pluginManager.addPlugin(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { print("[" + name + "] " + record.getLevel() + ": " + record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        return logger;
    }

    public void print(String line) { out.println(line); }
    public static String plain(Component text) { return PlainTextComponentSerializer.plainText().serialize(text); }
    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    /**
     * Any name makes a new, empty world here, where Paper returns null for a world that is not
     * loaded.
     */
    public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    /** A node that plugin.yml does not name is given to operators only. */
    public boolean permissionDefault(String node, boolean op) {
        // Only true, false and not op are read, with exact case. Bukkit ignores case and also
        // takes spellings such as !op or notop for not-op, which this server treats as op.
        return switch (permissionDefaults.getOrDefault(node, "op")) { case "true" -> true; case "false" -> false; case "not op" -> !op; default -> op; };
    }

    /** Runs a command line as typed, without or with its slash. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) { sender.sendMessage(Component.text("Unknown command: " + words[0])); return false; }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A line ending in a space asks for the completions of a new, empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Players get the UUID an offline-mode server makes from the name. */
    public Player join(String name) {
        Player player = online.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new Player(this, name, offlineId(name)));
        names.setProperty(player.getUniqueId().toString(), player.getName());
        try (Writer writer = new FileWriter(userCache(), UTF_8)) { names.store(writer, null); } catch (IOException e) { throw new UncheckedIOException(e); }
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        if (player == null) return;
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Exact, case-insensitive match only. Bukkit's getPlayer also returns an online player whose
     * name begins with the text given.
     */
    public Player getPlayer(String name) { return online.get(name.toLowerCase(Locale.ROOT)); }
    public Collection<Player> getOnlinePlayers() { return List.copyOf(online.values()); }
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new Offline(offlineId(name), names.getProperty(offlineId(name).toString(), name));
    }
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().map(p -> (OfflinePlayer) p)
                .orElse(new Offline(id, names.getProperty(id.toString())));
    }
    private static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)); }
    private File userCache() { return new File(folder, "usercache.properties"); }
}
