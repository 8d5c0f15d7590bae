// Stand-in for Bukkit's JavaPlugin: a plug-in's description, data folder, config, commands and enabled state.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private final PluginDescriptionFile description = PluginManager.describing;
    /**
     * Placed under plugins in the working directory, whereas Bukkit puts it beside the plug-in's
     * jar or folder.
     */
    private final File dataFolder = new File("plugins", description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        description.getCommands().forEach((name, usage) -> commands.put(name, new PluginCommand(name, usage, this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** plugins/<name>/config.yml, or the bundled config.yml while that file does not exist. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        if (configFile.exists()) {
            // Bukkit also attaches the bundled config.yml as defaults of the loaded file; here
            // keys absent from the file get no fallback.
            config = YamlConfiguration.loadConfiguration(configFile);
            return;
        }
        // The bundled values become the config's own values here, where Bukkit would hold them
        // only as defaults.
        config = new YamlConfiguration();
        try (InputStream bundled = description.getResource("config.yml")) {
            if (bundled != null) {
                config.load(bundled);
            }
        } catch (IOException e) {
            getLogger().severe("Cannot read the bundled config.yml: " + e);
        }
    }

    /** Writes the bundled config.yml only when no config.yml exists yet. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream bundled = description.getResource("config.yml")) {
            if (bundled != null) {
                dataFolder.mkdirs();
                Files.copy(bundled, configFile.toPath());
            }
        } catch (IOException e) {
            getLogger().severe("Cannot save config.yml: " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().severe("Cannot save config.yml: " + e);
        }
    }
}
