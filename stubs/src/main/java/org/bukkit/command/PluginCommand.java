// Stand-in for Bukkit's PluginCommand: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin plugin) {
        super(name);
        this.usage = usage;
        this.plugin = plugin;
        this.executor = (CommandExecutor) plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /** Runs the executor; when it returns false the sender gets the usage (none when empty), as Bukkit does. */
    public void execute(CommandSender sender, String label, String[] args) {
        String text = usage == null ? "/" + getName() : usage.replace("<command>", label);
        // No permission or enabled check comes first, unlike Bukkit's execute.
        if (!executor.onCommand(sender, this, label, args) && !text.isEmpty()) {
            for (String line : text.split("\n")) {
                sender.sendMessage(line);
            }
        }
    }
}
