/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Loaded plug-ins by name, and the listeners' @EventHandler methods, called in EventPriority order. */
public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler info) {}
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    public JavaPlugin getPlugin(String name) { return plugins.get(name); }
    public void addPlugin(String name, JavaPlugin plugin) { plugins.put(name, plugin); }
    /**
     * The plugin argument is ignored; Paper links handlers to it and refuses one that is not
     * enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1) { method.setAccessible(true); handlers.add(new Handler(listener, method, info)); }
        }
        handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
    }
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)
                    || handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            // A throwing handler stops the whole call; Paper logs it and goes on to the next
            // handler.
            try { handler.method().invoke(handler.listener(), event); }
            catch (InvocationTargetException e) { throw new IllegalStateException(e.getCause()); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }
}
