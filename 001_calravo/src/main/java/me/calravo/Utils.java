package me.calravo;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Utils {
    // Loaded when the class is first used; the plugin then points it at its own config
    public static File file = new File("plugins/SupremeLinks/config.yml");
    public static FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);


    public static String format(String old){
        // '&' followed by a code becomes a color code; "&9Supreme" shows "Supreme" in blue.
        return ChatColor.translateAlternateColorCodes('&', old);
    }

    public static void sendMessages(String path, CommandSender sender) {
        // A missing path gives an empty list, so nothing is sent.
        for(String line : configuration.getStringList(path+".message")) {
           sender.sendMessage(format(line));
        }

    }

}
