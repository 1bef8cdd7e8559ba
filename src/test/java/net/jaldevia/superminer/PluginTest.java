package net.jaldevia.superminer;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

/** Boots the server stand-in in a temporary folder, loads the plug-in and drives it with console lines. */
abstract class PluginTest {
    @TempDir File dir;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;
    SuperMinerPlugin plugin;
    Player steve;

    @BeforeEach void boot() throws Exception {
        server = new Server(dir, new PrintStream(output, true, UTF_8));
        plugin = (SuperMinerPlugin) server.load();
        steve = server.join("Steve");
        steve.setSneaking(true);
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) Console.run(server, line);
        return output.toString(UTF_8);
    }

    long count(Material type) {
        long n = 0;
        for (int x = -1; x < 9; x++) for (int y = -1; y < 9; y++) for (int z = -1; z < 9; z++) if (server.getWorld("world").getBlockAt(x, y, z).getType() == type) n++;
        return n;
    }
}
