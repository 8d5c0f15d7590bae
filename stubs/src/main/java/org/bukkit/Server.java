// Stand-in for Bukkit's Server: the host that keeps players, worlds, ban lists, plug-ins and tasks.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

import standin.TickScheduler;

/**
 * Unlike Bukkit's Server interface, this class also plays the running server for its caller:
 * world, login, quit, chat and breakBlock create worlds, fire the events and broadcast as a real
 * server would, with no Bukkit counterpart.
 */
public class Server {
    private final PrintStream out;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final TickScheduler scheduler = new TickScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<BanList.Type, BanList> banLists = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();

    public Server(PrintStream out) {
        this.out = out;
        for (BanList.Type type : BanList.Type.values()) {
            banLists.put(type, new BanList());
        }
    }

    /** What reaches the console. */
    public void print(String line) {
        out.println(line);
    }

    public String getName() {
        return "Standin";
    }

    public String getVersion() {
        return "standin";
    }

    /**
     * Always false here, so UUIDs are derived from names as in offline mode; Bukkit reports the
     * configured setting.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public TickScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BanList getBanList(BanList.Type type) {
        return banLists.get(type);
    }

    /** The players online now; a player kicked while a caller walks it stays in its copy. */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Only an exact name, ignoring case, matches here; Bukkit's getPlayer also falls back to the
     * closest online name starting with the given text.
     */
    public Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    /** The world of that name, or null when the server does not know it. */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** The world of that name, made when first named. */
    public World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public void setOp(String name) {
        ops.add(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        print(message);
        return players.size();
    }

    /** Runs a command line as the sender; prints "Unknown command" when no plug-in declares it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + line);
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            print("Error in " + command.getPlugin().getName() + " running " + line + ": " + e);
        }
        return true;
    }

    /** A login: refused for a banned name or IP or by a listener, else the player joins. */
    public Player login(String name, String ip, String worldName) {
        Player player = new Player(name, ip, world(worldName));
        PlayerLoginEvent login = new PlayerLoginEvent(player, player.getAddress().getAddress());
        BanEntry ban = getBanList(BanList.Type.NAME).getBanEntry(name);
        if (ban == null) {
            ban = getBanList(BanList.Type.IP).getBanEntry(player.getAddress().getAddress().getHostAddress());
        }
        if (ban != null) {
            login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server! Reason: " + ban.getReason());
        }
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.sendMessage("Login refused: " + login.getKickMessage());
            return null;
        }
        players.put(name, player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        players.remove(player.getName());
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            dispatchCommand(player, text.substring(1));
            return;
        }
        // The broadcast always uses the original text, so a listener can only cancel the line,
        // whereas Bukkit sends the event's possibly changed message and format to its recipients.
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
        pluginManager.callEvent(chat);
        if (!chat.isCancelled()) {
            broadcastMessage("<" + player.getDisplayName() + "> " + text);
        }
    }

    /** The block is set to the material, then the player breaks it: AIR unless a listener cancels. */
    public void breakBlock(Player player, int x, int y, int z, Material material) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        block.setType(material);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
    }
}
