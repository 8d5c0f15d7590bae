/*
 * Serves several unrelated commands from one executor by comparing the command name with each
 * known name in turn. The list command and the game-mode and flight commands check a permission
 * per command. Game mode and flight only act when the sender is a player and send nothing to the
 * console. The method returns true whatever happens, so Bukkit never prints usage text for these
 * commands.
 */
package me.calravo;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /serveraddons, /gms, /gmc, /gma and /fly.
 */
public class MainCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The name checks are separate ifs, but a given name can match at most one of them.
		if(cmd.getName().equals("serveraddons")){
		    if(sender.hasPermission("sa.serveraddons")){
		        sender.sendMessage(ChatColor.RED + "ServerAddons Commands");
		        for(String command : new String[] {"tpall", "discord", "relog", "chatmsgs", "rules", "apply", "sapunish", "pbvanilla", "gms", "gmc", "gma", "fly"}){
		            sender.sendMessage(ChatColor.AQUA + "/" + command);
		        }
		    }else{
		        sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
		    }
		}
		if(cmd.getName().equals("gms")){
		    setGameMode(sender, "sa.gms", GameMode.SURVIVAL);
		}
		if(cmd.getName().equals("gmc")){
		    setGameMode(sender, "sa.gmc", GameMode.CREATIVE);
		}
		if(cmd.getName().equals("gma")){
		    setGameMode(sender, "sa.gma", GameMode.ADVENTURE);
		}
		if(cmd.getName().equals("fly")){
		    // A console sender falls through without any reply.
		    if(sender instanceof Player){
		        Player player = (Player)sender;
		        if(player.hasPermission("sa.fly")){
		            // Flight is toggled from its current value, and the message reads the new
		            // state back, so false becomes true and reports enabled.
		            player.setAllowFlight(!player.getAllowFlight());
		            player.sendMessage(ChatColor.GOLD + "Flight " + (player.getAllowFlight() ? "enabled!" : "disabled!"));
		        }else{
		            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
		        }
		    }
		}
		// Returning true also covers permission refusals and console senders.
		return true;
	}

	/**
	 * Shared by the three game-mode commands. A permitted player gets the mode and a confirmation
	 * with the lowercased enum name, so CREATIVE shows as creative.
	 */
	private void setGameMode(CommandSender sender, String permission, GameMode mode) {
	    if(sender instanceof Player){
	        Player player = (Player)sender;
	        if(player.hasPermission(permission)){
	            player.setGameMode(mode);
	            player.sendMessage(ChatColor.GOLD + "Game mode set to " + mode.name().toLowerCase() + "!");
	        }else{
	            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
	        }
	    }
	}
}
