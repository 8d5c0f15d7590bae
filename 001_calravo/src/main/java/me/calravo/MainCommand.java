/*
 * Answers /supremelinks with a banner and usage list, a config reload, the running version, or a
 * support link, chosen by the first argument. Every sub command checks its own permission node
 * before acting. Two or more arguments match no branch and get no reply.
 */
package me.calravo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /supremelinks and its reload, version and support sub commands; reload reads the config
 * again through the plugin reference.
 */
public class MainCommand implements CommandExecutor {
    /**
     * Set once by the constructor; only the reload branch uses it.
     */
    SupremeLinks plugin;
    public MainCommand(SupremeLinks plugin) {
        this.plugin = plugin;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Compares the command's registered name rather than the typed label, so aliases reach the
        // same branches.
        if(command.getName().equalsIgnoreCase("supremelinks")) {
            // With no arguments, any sender gets the banner and three usage lines, and no
            // permission is checked.
            if(args.length==0) {
                sender.sendMessage(Utils.format("&9Supreme&dLinks &d" + SupremeLinks.ver));
                sender.sendMessage(Utils.format("&9/supremelinks reload"));
                sender.sendMessage(Utils.format("&9/supremelinks version"));
                sender.sendMessage(Utils.format("&9/supremelinks support"));
            }
            else if(args.length==1){
                // Sub command names match case-insensitively, so "RELOAD" also works.
                if(args[0].equalsIgnoreCase("reload")) {
                    if(!sender.hasPermission("supremelinks.reload")) {
                        sender.sendMessage(ChatColor.DARK_RED+"You need permission to do that you stoop!");
                    }
                    else {
                        // The plugin's config is read again, and Utils sends its lines from it.
                        sender.sendMessage(Utils.format("&6Reloading &9Supreme&dLinks &d" + SupremeLinks.ver));
                        // Writes the bundled file back if it was deleted, so reloadConfig has a
                        // file to read.
                        plugin.saveDefaultConfig();
                        plugin.reloadConfig();
                        // Utils holds its own reference, and reloadConfig replaces the config
                        // object, so without this line sendMessages would keep sending the old
                        // lines.
                        Utils.configuration = plugin.getConfig();
                        sender.sendMessage(Utils.format("&aReloaded &9Supreme&dLinks &d" + SupremeLinks.ver));
                    }
                }
                else if(args[0].equalsIgnoreCase("version")) {
                    if(!sender.hasPermission("supremelinks.version")) {
                        sender.sendMessage(ChatColor.DARK_RED+"You need permission to do that you stoop!");
                    }
                    else {
                        sender.sendMessage(Utils.format("&aRunning &9Supreme&dLinks &d" + SupremeLinks.ver));
                    }
                }
                else if(args[0].equalsIgnoreCase("support")) {
                    if(sender.hasPermission("supremelinks.support")) {
                        sender.sendMessage(Utils.format("&9Supreme&dLinks &d" + SupremeLinks.ver + " &9Support Discord:"));
                        sender.sendMessage(Utils.format("&9https://discord.gg/exampleinvite"));
                    }
                    else {
                        sender.sendMessage(ChatColor.DARK_RED+"You need permission to do that you stoop!");
                    }
                }
                else {
                    // Any other single argument ends here.
                    sender.sendMessage(ChatColor.DARK_RED+"Error: Invalid sub command!");
                }
            }


        }


        // Returning true keeps Bukkit from printing the plugin.yml usage text, even after a
        // permission refusal.
        return true;
    }
}
