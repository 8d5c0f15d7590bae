// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says, and where its files are.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, String> commands = new LinkedHashMap<>();
    private final URLClassLoader files;

    public PluginDescriptionFile(String name, String version, String main, URLClassLoader files) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.files = files;
    }

    /** Reads plugin.yml from the plug-in's own jar or folder, not through a parent loader. */
    @SuppressWarnings("unchecked")
    public static PluginDescriptionFile read(URLClassLoader files) throws IOException {
        URL url = files.findResource("plugin.yml");
        if (url == null) {
            throw new IOException("no plugin.yml");
        }
        Map<String, Object> yml;
        try (InputStream in = url.openStream()) {
            yml = new Yaml().load(in);
        }
        // A missing key becomes the text "null" here, whereas Bukkit refuses a plugin.yml that
        // lacks name, version or main.
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
                String.valueOf(yml.get("version")), String.valueOf(yml.get("main")), files);
        Map<String, Object> commands = (Map<String, Object>) yml.get("commands");
        if (commands != null) {
            commands.forEach((command, details) -> description.commands.put(command,
                    details instanceof Map ? (String) ((Map<String, Object>) details).get("usage") : null));
        }
        return description;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Command names with their usage text (null for none). */
    public Map<String, String> getCommands() {
        return commands;
    }

    /** A file bundled with the plug-in, or null. */
    public InputStream getResource(String file) throws IOException {
        URL url = files == null ? null : files.findResource(file);
        return url == null ? null : url.openStream();
    }
}
