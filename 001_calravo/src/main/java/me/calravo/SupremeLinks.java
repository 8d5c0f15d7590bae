/*
 * On enable, starts bStats metrics, writes the default config if it is missing, hands that config
 * to Utils, and registers MainCommand for /supremelinks. It also handles /serverlinks, /discord,
 * /voting and /tiktok itself, as JavaPlugin is the fallback executor for its commands. Each of
 * those checks a permission and enabled flags in the config, then has Utils send the message lines
 * stored under the matching section.
 */
package me.calravo;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class SupremeLinks extends JavaPlugin {
    /**
     * Version label appended to every banner printed here and in MainCommand.
     */
    public static String ver = "v1.0.2";

    @Override
    public void onEnable() {
        int pluginId = 12585;
        // pluginId identifies this plugin to bStats; the Metrics instance is not kept in a field.
        new Metrics(this, pluginId);

        // Writes the bundled config.yml only when none exists yet, so an admin's edited file is
        // kept. Utils sends its lines from the same config.
        saveDefaultConfig();
        Utils.configuration = getConfig();
        // getCommand returns null if supremelinks is not declared in plugin.yml, and this line
        // would then throw.
        getCommand("supremelinks").setExecutor(new MainCommand(this));
        Bukkit.getConsoleSender().sendMessage(Utils.format("&aLoaded &9Supreme&dLinks &d"+ver));
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(Utils.format("&cUnloaded &9Supreme&dLinks &d"+ver));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("serverlinks")) {
            // Checks are read from getConfig(), and Utils sends the lines from that same config.
            if(getConfig().getBoolean("serverlinks_enabled")==true) {
                if(sender.hasPermission("supremelinks.serverlinks")) {
                    // Sections go out in a fixed order: youtube, discord, voting, tiktok. A
                    // missing enabled key reads as false, so that section is skipped.
                    if(getConfig().getBoolean("youtube.enabled")==true) {
                        Utils.sendMessages("youtube", sender);
                    }
                    if(getConfig().getBoolean("discord.enabled")==true) {
                        Utils.sendMessages("discord", sender);
                    }
                    if(getConfig().getBoolean("voting.enabled")==true) {
                        Utils.sendMessages("voting", sender);
                    }
                    if(getConfig().getBoolean("tiktok.enabled")==true) {
                        Utils.sendMessages("tiktok", sender);
                    }
                }
                else {
                    sender.sendMessage(ChatColor.DARK_RED+"You do not have permission!");
                }
            }
            else {
                sender.sendMessage(Utils.format("&4Command not enabled!"));
            }
        }
        if(command.getName().equalsIgnoreCase("discord")) {
            // Unlike /serverlinks, a sender without this permission gets no reply at all.
            if(sender.hasPermission("supremelinks.discord")) {
                // Only the section's own flag gates this command; serverlinks_enabled is not read.
                if(getConfig().getBoolean("discord.enabled") == true) {
                    Utils.sendMessages("discord", sender);
                }
                else {
                    sender.sendMessage(Utils.format("&4Command not enabled!"));
                }
            }
        }
        if(command.getName().equalsIgnoreCase("voting")) {
            if(sender.hasPermission("supremelinks.voting")) {
                if(getConfig().getBoolean("voting.enabled") == true) {
                    Utils.sendMessages("voting", sender);
                }
                else {
                    sender.sendMessage(Utils.format("&4Command not enabled!"));
                }
            }
        }

        if(command.getName().equalsIgnoreCase("tiktok")) {
            if(sender.hasPermission("supremelinks.tiktok")) {
                if(getConfig().getBoolean("tiktok.enabled") == true) {
                    Utils.sendMessages("tiktok", sender);
                }
                else {
                    sender.sendMessage(Utils.format("&4Command not enabled!"));
                }
            }
        }
        // Always true, so Bukkit never prints plugin.yml usage text for these commands.
        return true;
    }
}
