// Stand-in for Bukkit's PluginManager: loads, enables and disables plug-ins, and routes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** The description of the plug-in being constructed, for JavaPlugin's constructor. */
    public static PluginDescriptionFile describing;

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }

        int priority() {
            return method.getAnnotation(EventHandler.class).priority().ordinal();
        }
    }

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public PluginCommand getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    /** Loads a plug-in jar or classes folder with its own class loader, then enables it. */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = PluginDescriptionFile.read(loader);
        return add(description, () -> loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance());
    }

    /** Makes a plug-in that already knows its description, registers its commands and enables it. */
    public <T extends JavaPlugin> T add(PluginDescriptionFile description, Callable<T> maker) throws Exception {
        if (getPlugin(description.getName()) != null) {
            throw new IllegalStateException("a plug-in named " + description.getName() + " is already loaded");
        }
        T plugin;
        describing = description;
        try {
            plugin = maker.call();
        } finally {
            describing = null;
        }
        plugins.add(plugin);
        for (String name : description.getCommands().keySet()) {
            commands.putIfAbsent(name.toLowerCase(), plugin.getCommand(name));
            commands.put(plugin.getName().toLowerCase() + ":" + name.toLowerCase(), plugin.getCommand(name));
        }
        Bukkit.getServer().print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
        // Bukkit fires PluginEnableEvent after enabling a plug-in; this stub fires none.
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            Bukkit.getServer().print("Error occurred while enabling " + plugin.getName() + ": " + e);
            disablePlugin(plugin);
        }
        return plugin;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are scanned; Bukkit also registers the
        // listener's own non-public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Hands the event to every listener that takes it, LOWEST priority first, skipping cancelled ones where asked. */
    public void callEvent(Event event) {
        List<Handler> snapshot = new ArrayList<>(handlers);
        snapshot.sort(Comparator.comparingInt(Handler::priority));
        for (Handler handler : snapshot) {
            boolean skip = handler.method.getAnnotation(EventHandler.class).ignoreCancelled()
                    && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (!skip && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().print("Could not pass event " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getName() + ": " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Calls onDisable, marks the plug-in disabled and drops its listeners and tasks. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        Bukkit.getServer().print("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        plugin.setEnabled(false);
        try {
            ((JavaPlugin) plugin).onDisable();
        } catch (Throwable e) {
            Bukkit.getServer().print("Error occurred while disabling " + plugin.getName() + ": " + e);
        }
        // Bukkit also unregisters the plug-in's services and fires PluginDisableEvent; here its
        // ServicesManager entries stay and no such event is fired.
        handlers.removeIf(handler -> handler.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
