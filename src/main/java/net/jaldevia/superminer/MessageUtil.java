/*
 * Turns text using & colour codes into Adventure components and sends action-bar messages built
 * the same way.
 */
package net.jaldevia.superminer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;

public final class MessageUtil {
    /**
     * legacyAmpersand reads codes such as &a or &l written with an ampersand instead of the
     * section sign.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    private MessageUtil() {
    }

    public static Component component(String text) {
        return LEGACY.deserialize(text);
    }

    public static void action(Player player, String text) {
        player.sendActionBar(component(text));
    }
}
