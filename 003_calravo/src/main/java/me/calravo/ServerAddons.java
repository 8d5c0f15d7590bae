/*
 * Adds chat shortcut commands, info commands, custom join and quit messages and a punishment
 * system to a Bukkit server. Punishments made through /sapunish live in the plugin config: four
 * lists of names or IPs, plus one section per target holding a reason, a temp flag, an end date
 * split into six fields and a readable duration text. The login and chat listeners read those
 * sections to refuse a login or cancel a message, and they remove a temporary punishment when its
 * target next logs in or chats after the end time. /pbvanilla instead works through the server's
 * own name and IP ban lists and stores nothing in the config.
 */
package me.calravo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin object is also its own Listener, registered in onEnable. Because of that,
 * onPlayerLogin and onAsyncPlayerChat work on the same four list fields that the /sapunish
 * branches of onCommand change. Every change to a list is written back to the config under the
 * list's own key and then saved, so the file and the field stay in step between restarts.
 */
public class ServerAddons extends JavaPlugin implements Listener{

	/**
	 * Names banned through /sapunish ban or tempban, read from the "BannedPlayers" config key when
	 * the plugin object is built, which happens before onEnable runs. Each name also has a config
	 * section at the path equal to the name, holding BanReason, IsTempBanned and, for temp bans,
	 * BanEndDate.* and BanTime. Lookups use List.contains and String.equals, so a stored name only
	 * matches the exact same spelling and case.
	 */
	private List<String> BannedPlayers = this.getConfig().getStringList("BannedPlayers");

	/**
	 * Banned addresses, stored as the numeric host address text that getHostAddress returns. Their
	 * config sections use the IP with every dot replaced by a dash, because '.' separates path
	 * parts in Bukkit configuration paths; "a.b.c.d" is kept under the section "a-b-c-d", while
	 * the list itself keeps the dotted form.
	 */
	private List<String> BannedIPs = this.getConfig().getStringList("BannedIPs");

	/**
	 * Names muted through /sapunish mute or tempmute. Their sections sit at the same name path as
	 * ban data and hold MuteReason, IsTempMuted and, for temp mutes, MuteEndDate.* and MuteTime. A
	 * name that is both banned and muted shares one section, which is why clearPunishment checks
	 * for the other kind's reason before it drops a section whole.
	 */
	private List<String> MutedPlayers = this.getConfig().getStringList("MutedPlayers");

	/**
	 * Muted addresses in dotted form, with dash-keyed sections like BannedIPs holding MuteReason
	 * and, for temp mutes, the end date fields and MuteTime. The chat handler compares each entry
	 * with the chatting player's host address text.
	 */
	private List<String> MutedIPs = this.getConfig().getStringList("MutedIPs");

	@Override
	public void onEnable() {
		this.getConfig().options().copyDefaults();
		// saveDefaultConfig writes the config.yml bundled in the plugin jar into the data folder
		// only when no file is there yet, so values the server owner has edited stay in place
		// across restarts.
		this.saveDefaultConfig();
		// Each of these five command names gets its own MainCommand object as executor, so once
		// enabled these commands no longer reach onCommand below. getCommand returns null for a
		// name not declared in plugin.yml, and setExecutor on that null throws, which stops the
		// plugin from enabling.
		this.getCommand("serveraddons").setExecutor(new MainCommand());
		this.getCommand("gms").setExecutor(new MainCommand());
        this.getCommand("gmc").setExecutor(new MainCommand());
        this.getCommand("gma").setExecutor(new MainCommand());
        this.getCommand("fly").setExecutor(new MainCommand());
		// Registering this object as listener hooks onPlayerLogin, join, left and
		// onAsyncPlayerChat. Commands declared for this plugin that get no executor above fall
		// back to JavaPlugin.onCommand, which this class overrides.
		getServer().getPluginManager().registerEvents(this, this);
		
		
		 List<String> defaultRules = this.getConfig().getStringList("Rules_List");
 		defaultRules.add("&e1. &aNo Swearing");
 		defaultRules.add("&e2. &aNo Cheating");
 		defaultRules.add("&e3. &aNo Racism");
	}
	
	/**
	 * Builds the red-bracketed green "SAPunish" tag placed before every /sapunish and /pbvanilla
	 * reply and every punishment broadcast. It ends in a space so message text can follow it
	 * directly, and it is rebuilt on each call.
	 */
	private String getPrefix() {
		return ChatColor.RED + "[" + ChatColor.GREEN + "SAPunish" + ChatColor.RED + "] ";
	}
	
	/** Drops a ban or mute ("Ban" or "Mute") from a player's or IP's section; the whole section when nothing else is kept there. */
	private void clearPunishment(String section, String kind) {
		// Only the exact text "Ban" selects ban handling; any other kind, such as "Mute", is
		// handled as a mute. The kind text itself also forms the key names cleared below, so
		// "Mute" clears MuteReason, MuteEndDate and MuteTime.
		boolean ban = kind.equals("Ban");
		// The test looks at the other kind's reason key. When it is absent, the section holds
		// nothing worth keeping and is removed whole by setting it to null. For example, unbanning
		// a name that was never muted deletes its whole section, while a name that is also muted
		// keeps its MuteReason, IsTempMuted and mute date fields.
		if (!getConfig().isSet(section + (ban ? ".MuteReason" : ".BanReason"))) {
			getConfig().set(section, null);
			return;
		}
		// Setting the EndDate path to null drops the nested section with all six date fields at
		// once. This method only changes the in-memory config; callers run saveConfig afterwards
		// to write it to disk.
		getConfig().set(section + "." + kind + "Reason", null);
		getConfig().set(section + "." + kind + "EndDate", null);
		getConfig().set(section + "." + kind + "Time", null);
		getConfig().set(section + (ban ? ".IsTempBanned" : ".IsTempMuted"), null);
	}
	
	/**
	 * Adds a name entry to the server's own ban list with a null expiry, which Bukkit treats as
	 * permanent, and the sender's name as the ban source. It is called only from /pbvanilla ban,
	 * so BannedPlayers and the config are left untouched.
	 */
	private void banPlayer(String playername, String reason, String sender) {
		getServer().getBanList(BanList.Type.NAME).addBan(playername, reason, null, sender);
	}
	
	/**
	 * Pardons the name on the server's name ban list; used by /pbvanilla unban after
	 * isPlayerBanned has confirmed an entry exists.
	 */
	private void unbanPlayer(String name) {
		getServer().getBanList(BanList.Type.NAME).pardon(name);
	}
	
	/**
	 * Checks the server's name ban list. Besides /pbvanilla, onPlayerLogin consults it, and a name
	 * found here makes that handler stop before any of its own config checks.
	 */
	private boolean isPlayerBanned(String name) {
		return getServer().getBanList(BanList.Type.NAME).isBanned(name);
	}
	
	/**
	 * Same as banPlayer but on the server's IP list. The address text goes in exactly as given, so
	 * it has to match the host address text the server reports for connecting players.
	 */
	private void banIP(String IP, String reason, String sender) {
		getServer().getBanList(BanList.Type.IP).addBan(IP, reason, null, sender);
	}
	
	private void unbanIP(String IP) {
		getServer().getBanList(BanList.Type.IP).pardon(IP);
	}
	
	/**
	 * Checks the server's IP list; onPlayerLogin uses it the same way as isPlayerBanned, returning
	 * early when the server's own list already holds the address.
	 */
	private boolean isIPBanned(String IP) {
		return getServer().getBanList(BanList.Type.IP).isBanned(IP);
	}
	/**
	 * Returns the entry set of the server's name ban list; /pbvanilla banlist reads each entry's
	 * target from it for display.
	 */
	private Set<BanEntry> getBanList() {
		return getServer().getBanList(BanList.Type.NAME).getBanEntries();
	}
	
	/**
	 * Returns the entry set of the server's IP ban list for /pbvanilla baniplist.
	 */
	private Set<BanEntry> getBanIPList() {
		return getServer().getBanList(BanList.Type.IP).getBanEntries();
	}
	/**
	 * Handles each command of this plugin that has no executor of its own by comparing
	 * cmd.getName() against each name in turn. The simple commands are independent if blocks,
	 * while /sapunish and /pbvanilla form one else-if chain that branches on args[0]. Early exits
	 * return false, which makes Bukkit also show the command's usage text from plugin.yml; every
	 * path that reaches the end returns true, including unknown sub-commands, which get no reply.
	 * The deprecation suppression covers the Date field setters used to compute end dates.
	 */
	@SuppressWarnings("deprecation") 
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Only a player sender has a location to gather everyone at; a console sender gets no
		// reply at all. The loop also covers the sender, who is teleported onto their own
		// position.
		if(cmd.getName().equals("tpall")){
		    if(sender instanceof Player){
		        Player player = (Player)sender;
		        if(player.hasPermission("sa.tpall")){
		            // Each online player is moved to the location read when the loop reaches them;
		            // if the sender moves meanwhile, later players land at the newer spot.
		            for(Player p: Bukkit.getServer().getOnlinePlayers()){
		                p.teleport(player.getLocation());
		            }
		            sender.sendMessage(ChatColor.GOLD + "Teleported all players to you!");
		        }else{
		            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
		        }
		    }
		}
		
		// The link is read from the in-memory config, so it reflects the file as loaded. Without
		// sa.discord the sender gets no message, and an absent Discord_Link key makes the second
		// line show the text "null" after the color code.
		if(cmd.getName().equals("discord")){
	            if(sender.hasPermission("sa.discord")){
	                String discord = this.getConfig().getString("Discord_Link");
	                sender.sendMessage(ChatColor.DARK_BLUE + "Join our discord server!");
	                sender.sendMessage(ChatColor.DARK_BLUE + discord);
	            }
	        }
	        
	        // Kicks the sending player with a "Relogged" message so they can connect again. The
	        // "Relogging!" line is sent before the kick because the player cannot receive chat
	        // once disconnected. The permission is checked before the sender type, so a console
	        // holding sa.relog gets no reply while one without it gets the denial.
	        if(cmd.getName().equals("relog")){
	        if(sender.hasPermission("sa.relog")){
	            if(sender instanceof Player){
	                try{
	                sender.sendMessage(ChatColor.RED + "Relogging!");
	                ((Player)sender).kickPlayer(ChatColor.RED + "Relogged");
	                }catch(NullPointerException e){
	                    sender.sendMessage(ChatColor.DARK_RED + "Error!");

	                }
	            }
	        }else{
	         sender.sendMessage(ChatColor.DARK_RED + "You do no have permission!");
	        }
	    }
	    // Lists the six shortcut commands handled below. A sender without sa.chatmsgs gets no
	    // reply, unlike most other commands here, which send a denial.
	    if(cmd.getName().equals("chatmsgs")){
	        if(sender.hasPermission("sa.chatmsgs")){
	            sender.sendMessage(ChatColor.RED + "Chat Msg Commands");
	            sender.sendMessage(ChatColor.AQUA + "/helpme");
	            sender.sendMessage(ChatColor.AQUA + "/oof");
	            sender.sendMessage(ChatColor.AQUA + "/gg");
	            sender.sendMessage(ChatColor.AQUA + "/idk");
	            sender.sendMessage(ChatColor.AQUA + "/no");
	            sender.sendMessage(ChatColor.AQUA + "/yes");
	        }
	    }
		
		// Each shortcut makes the player send one colored word through player.chat, which sends
		// the text as if typed, so it passes through the normal chat events, including
		// onAsyncPlayerChat, where a mute can cancel it. "Sent message!" is sent after the call
		// either way.
		if(cmd.getName().equals("helpme")){
		    if(sender instanceof Player){
		    Player player = (Player)sender;
		    if(sender.hasPermission("sa.helpme")){
		        player.chat(ChatColor.DARK_AQUA + "HELPME");
		        sender.sendMessage(ChatColor.GREEN + "Sent message!");
		    }else{
		        sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
		    }
		}
		}
		
		// Same pattern as /helpme, with the sa.oof node and a dark red "OOF".
		if(cmd.getName().equals("oof")){
		    if(sender instanceof Player){
		    Player player = (Player)sender;
		    if(sender.hasPermission("sa.oof")){
		        player.chat(ChatColor.DARK_RED + "OOF");
		        sender.sendMessage(ChatColor.GREEN + "Sent message!");
		    }else{
	            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
	        }
		    }
		}
				
		// Same pattern, with sa.idk and "Idk" in black.
		if(cmd.getName().equals("idk")){
		    if(sender instanceof Player){
		    Player player = (Player)sender;
		    if(sender.hasPermission("sa.idk")){
		        player.chat(ChatColor.BLACK + "Idk");
		        sender.sendMessage(ChatColor.GREEN + "Sent message!");
		    }else{
	            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
	        }
		}
		}
		
		// Same pattern, with sa.no and a red "No".
		if(cmd.getName().equals("no")){
		    if(sender instanceof Player){
            Player player = (Player)sender;
            if(sender.hasPermission("sa.no")){
                player.chat(ChatColor.RED + "No");
                sender.sendMessage(ChatColor.GREEN + "Sent message!");
            }else{
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
		    }
        }
        
        // Same pattern, with sa.gg and a gold "GG".
        if(cmd.getName().equals("gg")){
		    if(sender instanceof Player){
            Player player = (Player)sender;
            if(sender.hasPermission("sa.gg")){
                player.chat(ChatColor.GOLD + "GG");
                sender.sendMessage(ChatColor.GREEN + "Sent message!");
            }else{
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
		    }
        }
        
        // Same pattern, with sa.yes and a green "Yes".
        if(cmd.getName().equals("yes")){
		    if(sender instanceof Player){
            Player player = (Player)sender;
            if(sender.hasPermission("sa.yes")){
                player.chat(ChatColor.GREEN + "Yes");
                sender.sendMessage(ChatColor.GREEN + "Sent message!");
            }else{
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
		    }
        }
        
        // The rules list is read on every call into this method, before it is known whether the
        // command is /rules. An absent Rules_List key yields an empty list, so /rules then prints
        // only the header line.
        List<String> rules = this.getConfig().getStringList("Rules_List");

        
        // Prints the Rules_Header line in red and then each rule in gold; &-color codes in the
        // rules are not translated here, so they appear as typed after the gold code.
        if(cmd.getName().equalsIgnoreCase("rules")){
            if(sender.hasPermission("sa.rules")){
                String rule = this.getConfig().getString("Rules_Header");
                sender.sendMessage(ChatColor.RED + rule);
                 for(String s:rules){
                   sender.sendMessage(ChatColor.GOLD + s);
                 }
                }else{
                    sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
                }
        }
        
        // Sends two config strings, the header and the link, both in red. Either absent key shows
        // up as the text "null" in chat.
        if(cmd.getName().equals("apply")){
            if(sender.hasPermission("sa.apply")){
            String applyh = this.getConfig().getString("Apply_Header");
            sender.sendMessage(ChatColor.RED + applyh);
            String apply = this.getConfig().getString("Apply_Link");
            sender.sendMessage(ChatColor.RED + apply);
        }else{
            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
        }
		}
        
        // For each /sapunish sub-command the argument count is checked before the permission, so a
        // short command shows its usage line even to a sender lacking the node. Sub-command names
        // are compared ignoring case. Most nodes are sa.*, while tempban, kick and kickip check
        // powerfulbans.* nodes as written.
        if (cmd.getName().equalsIgnoreCase("sapunish")) {
            // With no arguments, the help text is printed, one line per sub-command, each behind
            // the prefix.
            if (args.length == 0) {
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish ban <player> <reason>: Ban a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempban <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unban <player>: Unban a banned player.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish kick <player> <reason>: Kick a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish banip <IP> <reason>: Ban an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempbanip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unbanip <IP>: Unban an IP.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish kickip <IP> <reason>: Kick an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish mute <player> <reason>: Mute a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempmute <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish muteip <IP> <reason>: Mute an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempmuteip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish banlist: Show the list of all total bans.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish baniplist: Show the list of all total IP bans.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish mutelist: Show the list of all total mutes.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish muteiplist: Show the list of all total IP mutes.");
            } else if (args[0].equalsIgnoreCase("ban")) {
                // The reason is the single word in args[2]; anything after it is ignored.
                // Underscores in it become spaces and &-codes become colors, so "Spam_&lbot" reads
                // "Spam " then bold "bot". The stored copy is prefixed with red.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish ban <player> <reason>: Ban a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.ban")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban a player.");
                        return false;
                    }
                    // getPlayer finds an online player and also accepts a unique prefix of an
                    // online name, while getOfflinePlayer returns an object for any name. So the
                    // offline branch also covers names that have never joined, and the name it
                    // reports may just be the typed text.
                    Player player = getServer().getPlayer(args[1]);
                    OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
                    if (player != null) {
                        // The duplicate check and the stored entry use the name the server reports
                        // for the online player, so a lowercase typing of an online name still
                        // stores and compares the player's own spelling.
                        if (BannedPlayers.contains(player.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
                            return false;
                        }
                        // Order: the name is added and the list is written under BannedPlayers,
                        // the reason and IsTempBanned=false are set, and the config is saved. Only
                        // then is the player kicked, so the ban is on disk before the player
                        // leaves. IsTempBanned false makes onPlayerLogin refuse with the plain
                        // reason and never look at end dates.
                        BannedPlayers.add(player.getName());
                        getConfig().set("BannedPlayers", BannedPlayers);
                        getConfig().set(player.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        getConfig().set(player.getName() + ".IsTempBanned", false);
                        saveConfig();
                        player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        // Offline target: the same records are stored, but there is nobody to
                        // kick, so the ban only takes effect at the player's next login attempt
                        // through onPlayerLogin.
                        if (BannedPlayers.contains(offplayer.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
                            return false;
                        }
                        BannedPlayers.add(offplayer.getName());
                        getConfig().set("BannedPlayers", BannedPlayers);
                        getConfig().set(offplayer.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        getConfig().set(offplayer.getName() + ".IsTempBanned", false);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("tempban")) {
                // Needs nine arguments: the sub-command, the target, the reason and six whole
                // numbers in the order years, months, days, hours, minutes, seconds. For example
                // "tempban name Spam 0 0 1 12 0 0" bans for one day and twelve hours.
                if (args.length < 9) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempban <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("powerfulbans.tempban")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempban a player.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
                    if (player != null) {
                        if (BannedPlayers.contains(player.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
                            return false;
                        }
                        // All six numbers are parsed before anything is stored, so a non-numeric
                        // value makes Integer.valueOf throw NumberFormatException out of onCommand
                        // and leaves the list and config unchanged; Bukkit then reports an
                        // internal error to the sender.
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        BannedPlayers.add(player.getName());
                        getConfig().set("BannedPlayers", BannedPlayers);
                        getConfig().set(player.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // The end date starts at the current time and adds each unit through the
                        // Date field setters, which roll overflow into the next larger field. For
                        // example, with the current minute at 50, adding Minutes = 20 calls
                        // setMinutes(70), which becomes minute 10 of the following hour. Negative
                        // numbers move the date backwards the same way.
                        Date BanEndDate = new Date();
                        BanEndDate.setYear(BanEndDate.getYear() + Years);
                        BanEndDate.setMonth(BanEndDate.getMonth() + Months);
                        BanEndDate.setDate(BanEndDate.getDate() + Days);
                        BanEndDate.setHours(BanEndDate.getHours() + Hours);
                        BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
                        BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
                        // The end date is stored as six calendar fields in the server's default
                        // time zone. getYear counts from 1900 and getMonth from 0, so 1900 and 1
                        // are added to store ordinary year and month numbers; onPlayerLogin
                        // subtracts them again when it rebuilds the Date.
                        getConfig().set(player.getName() + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
                        getConfig().set(player.getName() + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
                        getConfig().set(player.getName() + ".BanEndDate.Day", BanEndDate.getDate());
                        getConfig().set(player.getName() + ".BanEndDate.Hours", BanEndDate.getHours());
                        getConfig().set(player.getName() + ".BanEndDate.Minutes", BanEndDate.getMinutes());
                        getConfig().set(player.getName() + ".BanEndDate.Seconds", BanEndDate.getSeconds());
                        getConfig().set(player.getName() + ".IsTempBanned", true);
                        // Each positive unit is appended with a leading space, in singular form
                        // when it is exactly 1. Days 1 and Hours 12 with the rest 0 give " 1 day
                        // 12 hours", so "lasts for" + BanTime reads "lasts for 1 day 12 hours".
                        // Zero or negative units are skipped, so all zeros leave the text empty.
                        String BanTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                BanTime += " 1 year";
                            } else {
                                BanTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                BanTime += " 1 month";
                            } else {
                                BanTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                BanTime += " 1 day";
                            } else {
                                BanTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                BanTime += " 1 hour";
                            } else {
                                BanTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                BanTime += " 1 minute";
                            } else {
                                BanTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                BanTime += " 1 second";
                            } else {
                                BanTime += " " + Seconds + " seconds";
                            }
                        }
                        // BanTime holds the duration as entered, not the time left; every later
                        // login refusal repeats this same text, however much of the ban has
                        // passed.
                        getConfig().set(player.getName() + ".BanTime", BanTime);
                        saveConfig();
                        // The kick message is the reason, then a new line with the duration,
                        // matching the text onPlayerLogin shows for later attempts.
                        player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
                    } else {
                        // Offline target: identical records with no kick; the ban applies from the
                        // next login attempt, and its end time still counts from this moment.
                        if (BannedPlayers.contains(offplayer.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
                            return false;
                        }
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        BannedPlayers.add(offplayer.getName());
                        getConfig().set("BannedPlayers", BannedPlayers);
                        getConfig().set(offplayer.getName() + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        Date BanEndDate = new Date();
                        BanEndDate.setYear(BanEndDate.getYear() + Years);
                        BanEndDate.setMonth(BanEndDate.getMonth() + Months);
                        BanEndDate.setDate(BanEndDate.getDate() + Days);
                        BanEndDate.setHours(BanEndDate.getHours() + Hours);
                        BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
                        BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
                        getConfig().set(offplayer.getName() + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
                        getConfig().set(offplayer.getName() + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
                        getConfig().set(offplayer.getName() + ".BanEndDate.Day", BanEndDate.getDate());
                        getConfig().set(offplayer.getName() + ".BanEndDate.Hours", BanEndDate.getHours());
                        getConfig().set(offplayer.getName() + ".BanEndDate.Minutes", BanEndDate.getMinutes());
                        getConfig().set(offplayer.getName() + ".BanEndDate.Seconds", BanEndDate.getSeconds());
                        getConfig().set(offplayer.getName() + ".IsTempBanned", true);
                        String BanTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                BanTime += " 1 year";
                            } else {
                                BanTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                BanTime += " 1 month";
                            } else {
                                BanTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                BanTime += " 1 day";
                            } else {
                                BanTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                BanTime += " 1 hour";
                            } else {
                                BanTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                BanTime += " 1 minute";
                            } else {
                                BanTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                BanTime += " 1 second";
                            } else {
                                BanTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(offplayer.getName() + ".BanTime", BanTime);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unban")) {
                // Removal checks only BannedPlayers, not the server's list. The name comes from
                // getOfflinePlayer, then the list entry is removed, clearPunishment drops the ban
                // keys, or the whole section if the name has no mute, and the config is saved.
                if (args.length < 2) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unban <player>: Unban a banned player.");
                } else {
                    if (!sender.hasPermission("sa.unban")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban a player.");
                        return false;
                    }
                    OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
                    if (!BannedPlayers.contains(player.getName())) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not banned.");
                        return false;
                    }
                    BannedPlayers.remove(player.getName());
                    getConfig().set("BannedPlayers", BannedPlayers);
                    clearPunishment(player.getName(), "Ban");
                    saveConfig();
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned " + player.getName() + ".");
                }
            } else if (args[0].equalsIgnoreCase("kick")) {
                // Kicks an online player with the translated reason; nothing is stored. An offline
                // or unknown name gets an "is not online" reply using the text as typed.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kick <player> <reason>: Kick a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("powerfulbans.kick")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to kick a player.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        sender.sendMessage(getPrefix() + ChatColor.RED + args[1] + " is not online.");
                    }
                }
            } else if (args[0].equalsIgnoreCase("banip")) {
                // args[1] is first tried as an online player name; if one is found, that player's
                // address is banned, otherwise args[1] has to look like an IP.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish banip <IP|player> <reason>: Ban an IP with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.banip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban an IP.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        // getAddress().getAddress().getHostAddress() yields the numeric address
                        // text without the port, the same form compared in the kick loops and in
                        // onPlayerLogin.
                        String IP = player.getAddress().getAddress().getHostAddress();
                        if (BannedIPs.contains(IP)) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
                            return false;
                        }
                        BannedIPs.add(IP);
                        getConfig().set("BannedIPs", BannedIPs);
                        // Only the reason is set for the address; IsTempBanned is never written
                        // here, and getBoolean returns false for an absent key, so onPlayerLogin
                        // treats this ban as permanent.
                        getConfig().set(IP.replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        saveConfig();
                        // Every online player whose address text equals the banned one is kicked,
                        // the target included, so other accounts on the same address leave too.
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(IP)) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        // The only IP check is the first character: any argument starting with a
                        // digit from 1 to 9 passes, and anything starting with 0, a letter or a
                        // symbol is refused with "is not an IP".
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        if (BannedIPs.contains(args[1])) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
                            return false;
                        }
                        // The typed text is stored as-is, so it has to be written exactly as the
                        // server reports addresses for the login and kick comparisons to match.
                        BannedIPs.add(args[1]);
                        getConfig().set("BannedIPs", BannedIPs);
                        getConfig().set(args[1].replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        saveConfig();
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(args[1])) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("tempbanip")) {
                // Mirrors tempban, but the records go under the dash-keyed address section, and
                // the kick loop removes every online player on that address with the duration
                // shown.
                if (args.length < 9) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempbanip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempban an IP with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.tempbanip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempban an IP.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        // The online target's address becomes the banned IP; the already-banned
                        // check compares it with the dotted BannedIPs entries.
                        String IP = player.getAddress().getAddress().getHostAddress();
                        if (BannedIPs.contains(IP)) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
                            return false;
                        }
                        // As in tempban, parsing happens before the list changes, so bad numbers
                        // leave nothing half-stored.
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        BannedIPs.add(IP);
                        getConfig().set("BannedIPs", BannedIPs);
                        getConfig().set(IP.replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // Same end date arithmetic as tempban: the units are added to the current
                        // time with rollover, then stored with the year and month offsets removed.
                        Date BanEndDate = new Date();
                        BanEndDate.setYear(BanEndDate.getYear() + Years);
                        BanEndDate.setMonth(BanEndDate.getMonth() + Months);
                        BanEndDate.setDate(BanEndDate.getDate() + Days);
                        BanEndDate.setHours(BanEndDate.getHours() + Hours);
                        BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
                        BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Day", BanEndDate.getDate());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Hours", BanEndDate.getHours());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Minutes", BanEndDate.getMinutes());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Seconds", BanEndDate.getSeconds());
                        getConfig().set(IP.replace(".", "-") + ".IsTempBanned", true);
                        // Builds the same readable duration text as tempban, with the leading
                        // space per unit.
                        String BanTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                BanTime += " 1 year";
                            } else {
                                BanTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                BanTime += " 1 month";
                            } else {
                                BanTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                BanTime += " 1 day";
                            } else {
                                BanTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                BanTime += " 1 hour";
                            } else {
                                BanTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                BanTime += " 1 minute";
                            } else {
                                BanTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                BanTime += " 1 second";
                            } else {
                                BanTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(IP.replace(".", "-") + ".BanTime", BanTime);
                        saveConfig();
                        // The kick message carries the duration on a second line, as onPlayerLogin
                        // shows for later attempts from this address.
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(IP)) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
                    } else {
                        // Offline or unknown target: the argument has to pass the first-digit IP
                        // check before anything is parsed or stored.
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        if (BannedIPs.contains(args[1])) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
                            return false;
                        }
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        BannedIPs.add(args[1]);
                        getConfig().set("BannedIPs", BannedIPs);
                        getConfig().set(args[1].replace(".", "-") + ".BanReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // IP is the typed text; the list and reason use args[1] directly and the
                        // later keys use IP, and both refer to the same string.
                        String IP = args[1];
                        Date BanEndDate = new Date();
                        BanEndDate.setYear(BanEndDate.getYear() + Years);
                        BanEndDate.setMonth(BanEndDate.getMonth() + Months);
                        BanEndDate.setDate(BanEndDate.getDate() + Days);
                        BanEndDate.setHours(BanEndDate.getHours() + Hours);
                        BanEndDate.setMinutes(BanEndDate.getMinutes() + Minutes);
                        BanEndDate.setSeconds(BanEndDate.getSeconds() + Seconds);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Year", BanEndDate.getYear() + 1900);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Month", BanEndDate.getMonth() + 1);
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Day", BanEndDate.getDate());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Hours", BanEndDate.getHours());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Minutes", BanEndDate.getMinutes());
                        getConfig().set(IP.replace(".", "-") + ".BanEndDate.Seconds", BanEndDate.getSeconds());
                        getConfig().set(IP.replace(".", "-") + ".IsTempBanned", true);
                        String BanTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                BanTime += " 1 year";
                            } else {
                                BanTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                BanTime += " 1 month";
                            } else {
                                BanTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                BanTime += " 1 day";
                            } else {
                                BanTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                BanTime += " 1 hour";
                            } else {
                                BanTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                BanTime += " 1 minute";
                            } else {
                                BanTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                BanTime += " 1 second";
                            } else {
                                BanTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(IP.replace(".", "-") + ".BanTime", BanTime);
                        saveConfig();
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(args[1])) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.RED + "\nYour ban lasts for" + BanTime + ".");
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempbanned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his ban lasts for" + BanTime + ".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unbanip")) {
                // Only the IP text is accepted here; player names are not resolved to addresses.
                // The dotted form is removed from the list and the dash form is passed to
                // clearPunishment.
                if (args.length < 2) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unbanip <IP>: Unban a banned IP.");
                } else {
                    if (!sender.hasPermission("sa.unbanip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban an IP.");
                        return false;
                    }
                    if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                        return false;
                    }
                    if (!BannedIPs.contains(args[1])) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not banned.");
                        return false;
                    }
                    BannedIPs.remove(args[1]);
                    getConfig().set("BannedIPs", BannedIPs);
                    clearPunishment(args[1].replace(".", "-"), "Ban");
                    saveConfig();
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned IP \"" + args[1] + "\".");
                }
            } else if (args[0].equalsIgnoreCase("kickip")) {
                // Kicks every online player sharing the target's address, or, for a typed IP,
                // every player whose address text matches it exactly; nothing is stored.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb kickip <IP|player> <reason>: Kick a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("powerfulbans.kickip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to kick an IP.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        String IP = player.getAddress().getAddress().getHostAddress();
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(IP)) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        // The same first-digit check as the ban commands applies before any kick.
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP = player2.getAddress().getAddress().getHostAddress();
                            if (IP.equals(args[1])) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You kicked IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("mute")) {
                // A mute stores records but kicks nobody; it only takes effect when the player
                // next chats and onAsyncPlayerChat cancels the message.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish mute <player> <reason>: Mute a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.mute")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to mute a player.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
                    if (player != null) {
                        if (MutedPlayers.contains(player.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already muted.");
                            return false;
                        }
                        MutedPlayers.add(player.getName());
                        getConfig().set("MutedPlayers", MutedPlayers);
                        getConfig().set(player.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // IsTempMuted false makes the chat handler cancel with the reason and
                        // never consult an end date.
                        getConfig().set(player.getName() + ".IsTempMuted", false);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        if (MutedPlayers.contains(offplayer.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already muted.");
                            return false;
                        }
                        MutedPlayers.add(offplayer.getName());
                        getConfig().set("MutedPlayers", MutedPlayers);
                        getConfig().set(offplayer.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        getConfig().set(offplayer.getName() + ".IsTempMuted", false);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("tempmute")) {
                // Same nine-argument form as tempban, with the sa.tempmute node and results stored
                // under MuteEndDate, MuteTime and IsTempMuted.
                if (args.length < 9) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempmute <player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.tempmute")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempmute a player.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
                    if (player != null) {
                        if (MutedPlayers.contains(player.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already muted.");
                            return false;
                        }
                        // Numbers are parsed before the name is added, so a non-numeric value
                        // leaves no partial mute.
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        MutedPlayers.add(player.getName());
                        getConfig().set("MutedPlayers", MutedPlayers);
                        getConfig().set(player.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // Same rollover arithmetic and stored fields as the ban end date;
                        // onAsyncPlayerChat rebuilds this Date with the offsets subtracted.
                        Date MuteEndDate = new Date();
                        MuteEndDate.setYear(MuteEndDate.getYear() + Years);
                        MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
                        MuteEndDate.setDate(MuteEndDate.getDate() + Days);
                        MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
                        MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
                        MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
                        getConfig().set(player.getName() + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
                        getConfig().set(player.getName() + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
                        getConfig().set(player.getName() + ".MuteEndDate.Day", MuteEndDate.getDate());
                        getConfig().set(player.getName() + ".MuteEndDate.Hours", MuteEndDate.getHours());
                        getConfig().set(player.getName() + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
                        getConfig().set(player.getName() + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
                        getConfig().set(player.getName() + ".IsTempMuted", true);
                        // Same duration text building as BanTime, shown to the muted player and to
                        // others whenever a message is blocked.
                        String MuteTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                MuteTime += " 1 year";
                            } else {
                                MuteTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                MuteTime += " 1 month";
                            } else {
                                MuteTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                MuteTime += " 1 day";
                            } else {
                                MuteTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                MuteTime += " 1 hour";
                            } else {
                                MuteTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                MuteTime += " 1 minute";
                            } else {
                                MuteTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                MuteTime += " 1 second";
                            } else {
                                MuteTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(player.getName() + ".MuteTime", MuteTime);
                        saveConfig();
                        // Only the sender is told; the muted player learns of the mute on their
                        // next chat message.
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
                    } else {
                        if (MutedPlayers.contains(offplayer.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already muted.");
                            return false;
                        }
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        MutedPlayers.add(offplayer.getName());
                        getConfig().set("MutedPlayers", MutedPlayers);
                        getConfig().set(offplayer.getName() + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        Date MuteEndDate = new Date();
                        MuteEndDate.setYear(MuteEndDate.getYear() + Years);
                        MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
                        MuteEndDate.setDate(MuteEndDate.getDate() + Days);
                        MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
                        MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
                        MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Day", MuteEndDate.getDate());
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Hours", MuteEndDate.getHours());
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
                        getConfig().set(offplayer.getName() + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
                        getConfig().set(offplayer.getName() + ".IsTempMuted", true);
                        String MuteTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                MuteTime += " 1 year";
                            } else {
                                MuteTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                MuteTime += " 1 month";
                            } else {
                                MuteTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                MuteTime += " 1 day";
                            } else {
                                MuteTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                MuteTime += " 1 hour";
                            } else {
                                MuteTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                MuteTime += " 1 minute";
                            } else {
                                MuteTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                MuteTime += " 1 second";
                            } else {
                                MuteTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(offplayer.getName() + ".MuteTime", MuteTime);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unmute")) {
                // Checks only MutedPlayers, then removes the entry and clears the mute keys, or
                // the whole section when no ban reason is left in it, before saving.
                if (args.length < 2) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unmute <player>: Unmute a muted player.");
                } else {
                    if (!sender.hasPermission("sa.unmute")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unmute a player.");
                        return false;
                    }
                    OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
                    if (!MutedPlayers.contains(player.getName())) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not muted.");
                        return false;
                    }
                    MutedPlayers.remove(player.getName());
                    getConfig().set("MutedPlayers", MutedPlayers);
                    clearPunishment(player.getName(), "Mute");
                    saveConfig();
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unmuted " + player.getName() + ".");
                }
            } else if (args[0].equalsIgnoreCase("muteip")) {
                // Like banip, but adds to MutedIPs, stores only MuteReason and kicks nobody. With
                // no IsTempMuted key, the chat handler reads false and treats the mute as
                // permanent.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish muteip <IP> <reason>: Mute an IP with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.muteip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to mute an IP.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        String IP = player.getAddress().getAddress().getHostAddress();
                        if (MutedIPs.contains(IP)) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already muted.");
                            return false;
                        }
                        MutedIPs.add(IP);
                        getConfig().set("MutedIPs", MutedIPs);
                        getConfig().set(IP.replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        // Same first-digit IP check as the other IP sub-commands.
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        if (MutedIPs.contains(args[1])) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already muted.");
                            return false;
                        }
                        MutedIPs.add(args[1]);
                        getConfig().set("MutedIPs", MutedIPs);
                        getConfig().set(args[1].replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You muted IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("tempmuteip")) {
                // Mirrors tempmute for an address: an online player's address or a typed IP, with
                // the mute records stored under the dash-keyed section.
                if (args.length < 9) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish tempmuteip <IP|player> <reason> <years> <months> <days> <hours> <minutes> <seconds>: Tempmute an IP with a specified reason.");
                } else {
                    if (!sender.hasPermission("sa.tempmuteip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to tempmute an IP.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        String IP = player.getAddress().getAddress().getHostAddress();
                        if (MutedIPs.contains(IP)) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already muted.");
                            return false;
                        }
                        // Parsed before the list changes, as in the other temporary punishments.
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        MutedIPs.add(IP);
                        getConfig().set("MutedIPs", MutedIPs);
                        getConfig().set(IP.replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        // End date built and stored the same way as for a player tempmute.
                        Date MuteEndDate = new Date();
                        MuteEndDate.setYear(MuteEndDate.getYear() + Years);
                        MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
                        MuteEndDate.setDate(MuteEndDate.getDate() + Days);
                        MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
                        MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
                        MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Day", MuteEndDate.getDate());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Hours", MuteEndDate.getHours());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
                        getConfig().set(IP.replace(".", "-") + ".IsTempMuted", true);
                        String MuteTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                MuteTime += " 1 year";
                            } else {
                                MuteTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                MuteTime += " 1 month";
                            } else {
                                MuteTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                MuteTime += " 1 day";
                            } else {
                                MuteTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                MuteTime += " 1 hour";
                            } else {
                                MuteTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                MuteTime += " 1 minute";
                            } else {
                                MuteTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                MuteTime += " 1 second";
                            } else {
                                MuteTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(IP.replace(".", "-") + ".MuteTime", MuteTime);
                        saveConfig();
                        // Only the sender is told; players on the muted address find out when a
                        // message of theirs is cancelled.
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
                    } else {
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        if (MutedIPs.contains(args[1])) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already muted.");
                            return false;
                        }
                        // Typed-IP branch: parsing again comes before any change, and IP is taken
                        // from args[1] after the list and reason are set.
                        int Years = Integer.valueOf(args[3]);
                        int Months = Integer.valueOf(args[4]);
                        int Days = Integer.valueOf(args[5]);
                        int Hours = Integer.valueOf(args[6]);
                        int Minutes = Integer.valueOf(args[7]);
                        int Seconds = Integer.valueOf(args[8]);
                        MutedIPs.add(args[1]);
                        getConfig().set("MutedIPs", MutedIPs);
                        getConfig().set(args[1].replace(".", "-") + ".MuteReason", ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        String IP = args[1];
                        Date MuteEndDate = new Date();
                        MuteEndDate.setYear(MuteEndDate.getYear() + Years);
                        MuteEndDate.setMonth(MuteEndDate.getMonth() + Months);
                        MuteEndDate.setDate(MuteEndDate.getDate() + Days);
                        MuteEndDate.setHours(MuteEndDate.getHours() + Hours);
                        MuteEndDate.setMinutes(MuteEndDate.getMinutes() + Minutes);
                        MuteEndDate.setSeconds(MuteEndDate.getSeconds() + Seconds);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Year", MuteEndDate.getYear() + 1900);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Month", MuteEndDate.getMonth() + 1);
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Day", MuteEndDate.getDate());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Hours", MuteEndDate.getHours());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Minutes", MuteEndDate.getMinutes());
                        getConfig().set(IP.replace(".", "-") + ".MuteEndDate.Seconds", MuteEndDate.getSeconds());
                        getConfig().set(IP.replace(".", "-") + ".IsTempMuted", true);
                        String MuteTime = "";
                        if (Years > 0) {
                            if (Years == 1) {
                                MuteTime += " 1 year";
                            } else {
                                MuteTime += " " + Years + " years";
                            }
                        }
                        if (Months > 0) {
                            if (Months == 1) {
                                MuteTime += " 1 month";
                            } else {
                                MuteTime += " " + Months + " months";
                            }
                        }
                        if (Days > 0) {
                            if (Days == 1) {
                                MuteTime += " 1 day";
                            } else {
                                MuteTime += " " + Days + " days";
                            }
                        }
                        if (Hours > 0) {
                            if (Hours == 1) {
                                MuteTime += " 1 hour";
                            } else {
                                MuteTime += " " + Hours + " hours";
                            }
                        }
                        if (Minutes > 0) {
                            if (Minutes == 1) {
                                MuteTime += " 1 minute";
                            } else {
                                MuteTime += " " + Minutes + " minutes";
                            }
                        }
                        if (Seconds > 0) {
                            if (Seconds == 1) {
                                MuteTime += " 1 second";
                            } else {
                                MuteTime += " " + Seconds + " seconds";
                            }
                        }
                        getConfig().set(IP.replace(".", "-") + ".MuteTime", MuteTime);
                        saveConfig();
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You tempmuted IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\" and his mute lasts for" + MuteTime + ".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unmuteip")) {
                // Both the try and its catch send the same usage line.
                if (args.length < 2) {
                    try {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unmuteip <IP|player>: unmute an IP with a specified reason.");
                    }
                    catch (java.lang.NullPointerException t) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "/sapunish unmuteip <IP|player>: unmute an IP with a specified reason.");
                    }
                } else {
                    // Like unbanip: only an IP text is accepted, and it has to be listed in
                    // MutedIPs before it is removed and its mute keys are cleared.
                    if (!sender.hasPermission("sa.unmuteip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unmute an IP.");
                        return false;
                    }
                    if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                        return false;
                    }
                    if (!MutedIPs.contains(args[1])) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not muted.");
                        return false;
                    }
                    MutedIPs.remove(args[1]);
                    getConfig().set("MutedIPs", MutedIPs);
                    clearPunishment(args[1].replace(".", "-"), "Mute");
                    saveConfig();
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unmuted IP \"" + args[1] + "\".");
                }
            } else if (args[0].equalsIgnoreCase("banlist")) {
                // Prints the list through List.toString, for example "Banned players (2): [nameA,
                // nameB]"; this shows only /sapunish bans, not the server's own list.
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned players (" + BannedPlayers.size() + "): " + BannedPlayers);
            } else if (args[0].equalsIgnoreCase("baniplist")) {
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned IPs (" + BannedIPs.size() + "): " + BannedIPs);
            } else if (args[0].equalsIgnoreCase("mutelist")) {
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Muted players (" + MutedPlayers.size() + "): " + MutedPlayers);
            } else if (args[0].equalsIgnoreCase("muteiplist")) {
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Muted IPs (" + MutedIPs.size() + "): " + MutedIPs);
            }
        } else if (cmd.getName().equalsIgnoreCase("pbvanilla")) {
            if (args.length == 0) {
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla ban <player> <reason>: Ban a player with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unban <player>: Unban a banned player.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla banip <IP> <reason>: Ban an IP with a specified reason.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla unbanip <IP>: Unban an IP.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla banlist: Show the list of all total bans.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pbvanilla baniplist: Show the list of all total IP bans.");
            } else if (args[0].equalsIgnoreCase("ban")) {
                // The usage text names /pb, while the help block above names /pbvanilla.
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb ban <player> <reason>: Ban a player with a specified reason.");
                } else {
                    if (!sender.hasPermission("powerfulbans.ban")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban a player.");
                        return false;
                    }
                    Player player = getServer().getPlayer(args[1]);
                    OfflinePlayer offplayer = getServer().getOfflinePlayer(args[1]);
                    if (player != null) {
                        // The duplicate check uses the server's name ban list, not BannedPlayers,
                        // so a name banned only through /sapunish can still be added here.
                        if (isPlayerBanned(player.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is already banned.");
                            return false;
                        }
                        // The server entry is added before the kick, so the player cannot rejoin
                        // in between. The null expiry set in banPlayer makes it permanent.
                        banPlayer(offplayer.getName(), ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
                        player.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + player.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        if (isPlayerBanned(offplayer.getName())) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + offplayer.getName() + " is already banned.");
                            return false;
                        }
                        banPlayer(offplayer.getName(), ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned " + offplayer.getName() + " for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unban")) {
                // Unban looks up and pardons the name on the server's list only; any /sapunish
                // records for the name stay as they are.
                if (args.length < 2) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unban <player>: Unban a banned player.");
                } else {
                    if (!sender.hasPermission("powerfulbans.unban")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban a player.");
                        return false;
                    }
                    OfflinePlayer player = getServer().getOfflinePlayer(args[1]);
                    if (!isPlayerBanned(player.getName())) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + player.getName() + " is not banned.");
                        return false;
                    }
                    unbanPlayer(player.getName());
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned " + player.getName() + ".");
                }
            } else if (args[0].equalsIgnoreCase("banip")) {
                if (args.length < 3) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb banip <IP|player> <reason>: Ban an IP with a specified reason.");
                } else {
                    if (!sender.hasPermission("powerfulbans.banip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to ban an IP.");
                        return false;
                    }
                    // Same online-name-or-IP resolution as /sapunish banip, but the ban goes to
                    // the server's IP list.
                    Player player = getServer().getPlayer(args[1]);
                    if (player != null) {
                        String IP = player.getAddress().getAddress().getHostAddress();
                        if (isIPBanned(IP)) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + IP + "\" is already banned.");
                            return false;
                        }
                        banIP(IP, ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
                        // Kicks each online player on the banned address right after the entry is
                        // added.
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(IP)) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + IP + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    } else {
                        // Same first-digit check before a typed IP is banned.
                        if (!args[1].startsWith("1") && !args[1].startsWith("2") && !args[1].startsWith("3") && !args[1].startsWith("4") && !args[1].startsWith("5") && !args[1].startsWith("6") && !args[1].startsWith("7") && !args[1].startsWith("8") && !args[1].startsWith("9")) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "\"" + args[1] + "\" is not an IP.");
                            return false;
                        }
                        if (isIPBanned(args[1])) {
                            sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is already banned.");
                            return false;
                        }
                        banIP(args[1], ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")), sender.getName());
                        for (Player player2 : getServer().getOnlinePlayers()) {
                            String IP2 = player2.getAddress().getAddress().getHostAddress();
                            if (IP2.equals(args[1])) {
                                player2.kickPlayer(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")));
                            }
                        }
                        sender.sendMessage(getPrefix() + ChatColor.GREEN + "You banned IP \"" + args[1] + "\" for \"" + ChatColor.translateAlternateColorCodes('&', args[2].replace("_", " ")) + ChatColor.GREEN + "\".");
                    }
                }
            } else if (args[0].equalsIgnoreCase("unbanip")) {
                if (args.length < 2) {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "/pb unbanip <IP>: Unban a banned IP.");
                } else {
                    if (!sender.hasPermission("powerfulbans.unbanip")) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "You do not have permission to unban an IP.");
                        return false;
                    }
                    // No IP shape check here; whatever text is given is looked up on the server's
                    // IP list and refused if absent.
                    if (!isIPBanned(args[1])) {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "The IP \"" + args[1] + "\" is not banned.");
                        return false;
                    }
                    unbanIP(args[1]);
                    sender.sendMessage(getPrefix() + ChatColor.GREEN + "You unbanned IP \"" + args[1] + "\".");
                }
            } else if (args[0].equalsIgnoreCase("banlist")) {
            	// Collects each entry's target into a list so the reply prints the plain names,
            	// like "[nameA, nameB]". The count comes from a second getBanList call.
            	List<String> Bans = new ArrayList<String>();
            	for(BanEntry player : getBanList()) {
            		Bans.add(player.getTarget());
            	}
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned players (" + getBanList().size() + "): " + Bans);
            } else if (args[0].equalsIgnoreCase("baniplist")) {
            	// Same as banlist for the server's IP entries.
            	List<String> Bans = new ArrayList<String>();
            	for(BanEntry IP : getBanIPList()) {
            		Bans.add(IP.getTarget());
            	}
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Banned IPs (" + getBanIPList().size() + "): " + Bans);
            }
        }

        return true;
	}
	
	/**
	 * Runs on every login attempt. It first compares the connecting name with BannedPlayers and
	 * then the connecting address with BannedIPs, rebuilding each stored end date. A permanent
	 * entry refuses the login with its reason. A temporary one either refuses it with the reason
	 * and duration or, once past its end time, is removed so the login can go on. Each refusal is
	 * also broadcast to the server.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent login) {
		// The name comparison is exact and case-sensitive against entries stored by /sapunish.
		for (String player : BannedPlayers) {
			if (login.getPlayer().getName().equals(player)) {
				// When the server's own name list already bans this name, the server refuses the
				// login by itself, so the handler returns at once and also skips the IP loop
				// below.
				if (isPlayerBanned(player)) {
					return;
				}
				// Rebuilds the end date from the six stored fields, subtracting the offsets added
				// when they were stored. For permanent bans the fields are absent and read as 0,
				// but the Date is then never used.
				Date BanEndDate = new Date();
				BanEndDate.setYear(getConfig().getInt(player + ".BanEndDate.Year") - 1900);
				BanEndDate.setMonth(getConfig().getInt(player + ".BanEndDate.Month") - 1);
				BanEndDate.setDate(getConfig().getInt(player + ".BanEndDate.Day"));
				BanEndDate.setHours(getConfig().getInt(player + ".BanEndDate.Hours"));
				BanEndDate.setMinutes(getConfig().getInt(player + ".BanEndDate.Minutes"));
				BanEndDate.setSeconds(getConfig().getInt(player + ".BanEndDate.Seconds"));
				// IsTempBanned false, or absent as for older entries, means permanent: the login
				// is refused with the stored reason, which already carries its red code.
				if (!getConfig().getBoolean(player + ".IsTempBanned")) {
					login.disallow(PlayerLoginEvent.Result.KICK_OTHER, getConfig().getString(player + ".BanReason"));
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + player + " tries to join but he is banned for \"" + getConfig().getString(player + ".BanReason") + ChatColor.GOLD + "\".");
				} else {
					// An expired temporary ban is cleared from the config and the list, then
					// saved. The loop breaks right after the list removal because continuing a
					// for-each over a list changed in place would make its iterator throw
					// ConcurrentModificationException. The login then goes on to the IP checks.
					if (System.currentTimeMillis() > BanEndDate.getTime()) {
						clearPunishment(player, "Ban");
						BannedPlayers.remove(player);
						getConfig().set("BannedPlayers", BannedPlayers);
						saveConfig();
						break;
					}
					// Still active: the refusal shows the reason and, on a new line, the duration
					// text stored when the ban was made, not the time left.
					login.disallow(PlayerLoginEvent.Result.KICK_OTHER, getConfig().getString(player + ".BanReason") + ChatColor.RED + "\nYour ban lasts for" + getConfig().getString(player + ".BanTime") + ".");
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + player + " tries to join but he is banned for \"" + getConfig().getString(player + ".BanReason") + ChatColor.GOLD + "\" and his ban lasts for" + getConfig().getString(player + ".BanTime") + ".");
				}
			}
		}
		// login.getAddress() is the address the player connects from; its host address text is
		// compared with each dotted entry.
		for (String IP : BannedIPs) {
			if (login.getAddress().getHostAddress().equals(IP)) {
				// As with names, an address already on the server's IP list leaves the refusal to
				// the server and ends the handler.
				if (isIPBanned(IP)) {
					return;
				}
				Date BanEndDate = new Date();
				BanEndDate.setYear(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Year") - 1900);
				BanEndDate.setMonth(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Month") - 1);
				BanEndDate.setDate(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Day"));
				BanEndDate.setHours(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Hours"));
				BanEndDate.setMinutes(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Minutes"));
				BanEndDate.setSeconds(getConfig().getInt(IP.replace(".", "-") + ".BanEndDate.Seconds"));
				// No IsTempBanned key, as with plain banip entries, reads as false, so the address
				// is refused permanently with its reason.
				if (!getConfig().getBoolean(IP.replace(".", "-") + ".IsTempBanned")) {
					login.disallow(PlayerLoginEvent.Result.KICK_OTHER, getConfig().getString(IP.replace(".", "-") + ".BanReason"));
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + login.getPlayer().getName() + " tries to join with IP \"" + IP + "\" but he is banned for \"" + getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.GOLD + "\".");
				} else {
					// Expired temporary IP ban: cleared, removed from the list and saved. The
					// return both avoids continuing over the changed list and ends the handler, so
					// the login is allowed.
					if (System.currentTimeMillis() > BanEndDate.getTime()) {
						clearPunishment(IP.replace(".", "-"), "Ban");
						BannedIPs.remove(IP);
						getConfig().set("BannedIPs", BannedIPs);
						saveConfig();
						return;
					}
					login.disallow(PlayerLoginEvent.Result.KICK_OTHER, getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.RED + "\nYour ban lasts for" + getConfig().getString(IP.replace(".", "-") + ".BanTime") + ".");
					getServer().broadcastMessage(getPrefix() + ChatColor.GOLD + login.getPlayer().getName() + " tries to join with IP \"" + IP + "\" but he is banned for \"" + getConfig().getString(IP.replace(".", "-") + ".BanReason") + ChatColor.GOLD + "\" and his ban lasts for" + getConfig().getString(IP.replace(".", "-") + ".BanTime") + ".");
				}
			}
		}
	}
			
	/**
	 * Replaces the join message with the configured JoinMessage, where %Player% becomes the
	 * player's display name and &-codes become colors. JoinMessage has to be set in the config,
	 * since getString returns null for an absent key.
	 */
	@EventHandler
    public void join(PlayerJoinEvent e){
        Player p = e.getPlayer();
        e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("JoinMessage").replaceAll("%Player%", p.getDisplayName())));

    }
    
    /**
     * Same as join for quitting, using the LeaveMessage key.
     */
    @EventHandler
    public void left(PlayerQuitEvent e){
        Player p = e.getPlayer();
        e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("LeaveMessage").replaceAll("%Player%", p.getDisplayName())));

    }

	/**
	 * Runs for every chat message, which Bukkit may deliver off the main server thread, and also
	 * for text sent through player.chat by the shortcut commands. It checks the sender's name
	 * against MutedPlayers and then the sender's address against MutedIPs. A matching active mute
	 * cancels the message, tells the sender the reason and tells every other online player. An
	 * expired temporary mute is removed, and the message is let through unless the address check
	 * cancels it.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent chat) {
		// Exact, case-sensitive name match against the MutedPlayers entries.
		for (String player : MutedPlayers) {
			if (chat.getPlayer().getName().equals(player)) {
				// The end date is rebuilt as in onPlayerLogin; for permanent mutes the fields read
				// as 0 and are not used.
				Date MuteEndDate = new Date();
				MuteEndDate.setYear(getConfig().getInt(player + ".MuteEndDate.Year") - 1900);
				MuteEndDate.setMonth(getConfig().getInt(player + ".MuteEndDate.Month") - 1);
				MuteEndDate.setDate(getConfig().getInt(player + ".MuteEndDate.Day"));
				MuteEndDate.setHours(getConfig().getInt(player + ".MuteEndDate.Hours"));
				MuteEndDate.setMinutes(getConfig().getInt(player + ".MuteEndDate.Minutes"));
				MuteEndDate.setSeconds(getConfig().getInt(player + ".MuteEndDate.Seconds"));
				// A permanent mute cancels the message, and the sender sees the reason; the stored
				// reason already starts with a red code, and another is added in front.
				if (!getConfig().getBoolean(player + ".IsTempMuted")) {
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(player + ".MuteReason"));
					// Every other online player, compared by name, gets a notice with the reason,
					// so the whole server sees the attempt except the sender.
					for (Player player2 : getServer().getOnlinePlayers()) {
						if (!player2.getName().equals(chat.getPlayer().getName())) {
							player2.sendMessage(getPrefix() + ChatColor.GOLD + player + " tries to talk but he is muted for \"" + getConfig().getString(player + ".MuteReason") + ChatColor.GOLD + "\".");
						}
					}
				} else {
					// Expired temporary mute: cleared, removed and saved. The break stops
					// iterating the list just changed, and since the event was not cancelled the
					// message goes out unless the IP loop blocks it.
					if (System.currentTimeMillis() > MuteEndDate.getTime()) {
						clearPunishment(player, "Mute");
						MutedPlayers.remove(player);
						getConfig().set("MutedPlayers", MutedPlayers);
						saveConfig();
						break;
					}
					// Still active: the message is cancelled, and the sender gets the reason and
					// the stored duration text on separate lines.
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(player + ".MuteReason"));
					chat.getPlayer().sendMessage(ChatColor.RED + "Your mute lasts for" + getConfig().getString(player + ".MuteTime") + ".");
					for (Player player2 : getServer().getOnlinePlayers()) {
						if (!player2.getName().equals(chat.getPlayer().getName())) {
							player2.sendMessage(getPrefix() + ChatColor.GOLD + player + " tries to talk but he is muted for \"" + getConfig().getString(player + ".MuteReason") + ChatColor.GOLD + "\" and his mute lasts for" + getConfig().getString(player + ".MuteTime") + ".");
						}
					}
				}
			}
		}
		// The sender's address is compared as host address text with each dotted MutedIPs entry.
		for (String IP : MutedIPs) {
			if (chat.getPlayer().getAddress().getAddress().getHostAddress().equals(IP)) {
				Date MuteEndDate = new Date();
				MuteEndDate.setYear(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Year") - 1900);
				MuteEndDate.setMonth(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Month") - 1);
				MuteEndDate.setDate(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Day"));
				MuteEndDate.setHours(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Hours"));
				MuteEndDate.setMinutes(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Minutes"));
				MuteEndDate.setSeconds(getConfig().getInt(IP.replace(".", "-") + ".MuteEndDate.Seconds"));
				// No IsTempMuted key, as for plain muteip entries, reads as false, so the mute is
				// treated as permanent.
				if (!getConfig().getBoolean(IP.replace(".", "-") + ".IsTempMuted")) {
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(IP.replace(".", "-") + ".MuteReason"));
					for (Player player : getServer().getOnlinePlayers()) {
						if (!player.getName().equals(chat.getPlayer().getName())) {
							player.sendMessage(getPrefix() + ChatColor.GOLD + chat.getPlayer().getName() + " tries to talk with IP \"" + IP + "\" but he is muted for \"" + getConfig().getString(IP.replace(".", "-") + ".MuteReason") + ChatColor.GOLD + "\".");
						}
					}
				} else {
					// Expired temporary IP mute: cleared, removed from the list and saved. The
					// return ends the handler, leaving the message uncancelled unless the name
					// loop above already cancelled it.
					if (System.currentTimeMillis() > MuteEndDate.getTime()) {
						clearPunishment(IP.replace(".", "-"), "Mute");
						MutedIPs.remove(IP);
						getConfig().set("MutedIPs", MutedIPs);
						saveConfig();
						return;
					}
					// Active temporary IP mute: the message is cancelled and the sender sees the
					// reason and duration text.
					chat.setCancelled(true);
					chat.getPlayer().sendMessage(ChatColor.RED + getConfig().getString(IP.replace(".", "-") + ".MuteReason"));
					chat.getPlayer().sendMessage(ChatColor.RED + "Your mute lasts for" + getConfig().getString(IP.replace(".", "-") + ".MuteTime") + ".");
					// Others are told which player tried to talk and from which address.
					for (Player player : getServer().getOnlinePlayers()) {
						if (!player.getName().equals(chat.getPlayer().getName())) {
							player.sendMessage(getPrefix() + ChatColor.GOLD + chat.getPlayer().getName() + " tries to talk with IP \"" + IP + "\" but he is muted for \"" + getConfig().getString(IP.replace(".", "-") + ".MuteReason") + ChatColor.GOLD + "\" and his mute lasts for" + getConfig().getString(IP.replace(".", "-") + ".MuteTime") + ".");
						}
					}
				}
			}
		}
	}
	
}
