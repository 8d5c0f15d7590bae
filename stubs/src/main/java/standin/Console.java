// The stand-in server's console: starts the host in the working directory and reads lines as the console and the players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import me.calravo.supremebanks.SupremeBanks;
import me.calravo.supremebanks.managers.EcoManager;
import me.calravo.supremeblocks.SupremeBlocksWG62;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    /** The stand-in plug-ins that do more than exist, beside the economy plug-ins; any other name is a bare plug-in. */
    private static final Map<String, Class<? extends JavaPlugin>> STANDINS = Map.of(
            "SupremeBanks", SupremeBanks.class, "SupremeBlocksWG62", SupremeBlocksWG62.class, "Vault", Vault.class);

    private final Server server;

    public Console(PrintStream out) {
        server = new Server(out);
        Bukkit.setServer(server);
        File metrics = new File("plugins/bStats/config.yml");
        if (!metrics.exists()) {
            try {
                metrics.getParentFile().mkdirs();
                Files.write(metrics.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(new PrintStream(System.out, true, "UTF-8"));
        for (String jar : args) {
            console.line("load " + jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.line(line)) {
            // each line has run
        }
        if (line == null) {
            console.line("stop");
        }
        System.exit(0);
    }

    /** Runs one console line; false after `stop`, which disables every plug-in. */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    List<JavaPlugin> plugins = new ArrayList<>(server.getPluginManager().getPlugins());
                    Collections.reverse(plugins);
                    plugins.forEach(server.getPluginManager()::disablePlugin);
                    return false;
                case "load":
                    server.getPluginManager().load(new File(words[1]));
                    break;
                case "standin":
                    Class<? extends JavaPlugin> type = STANDINS.getOrDefault(words[1],
                            EconomyPlugin.COMMANDS.containsKey(words[1]) ? EconomyPlugin.class : BarePlugin.class);
                    PluginDescriptionFile description = new PluginDescriptionFile(words[1], "standin", type.getName(), null);
                    EconomyPlugin.declare(description);
                    server.getPluginManager().add(description, () -> type.getDeclaredConstructor().newInstance());
                    break;
                case "region":
                    WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(server.world(words[1])))
                            .addRegion(new ProtectedRegion(words[2], Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                                    Integer.parseInt(words[5]), Integer.parseInt(words[6]), Integer.parseInt(words[7]),
                                    Integer.parseInt(words[8])));
                    break;
                case "balance":
                    OfflinePlayer account = server.getOfflinePlayer(words[1]);
                    RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
                    if (economy != null) {
                        server.print(words[1] + " Vault balance: " + economy.getProvider().getBalance(account));
                    }
                    if (server.getPluginManager().getPlugin("SupremeBanks") != null) {
                        EcoManager bank = SupremeBanks.getEconomy.get(account.getUniqueId());
                        server.print(words[1] + " SupremeBanks balance: " + (bank == null ? "no account" : bank.getBalance()));
                    }
                    for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
                        if (plugin instanceof EconomyPlugin) {
                            server.print(words[1] + " " + plugin.getName() + " balance: " + ((EconomyPlugin) plugin).getBalance(words[1]));
                        }
                    }
                    break;
                case "op":
                    server.setOp(words[1]);
                    server.print("Made " + words[1] + " a server operator");
                    break;
                case "join":
                    server.login(words[1], words[2], words.length > 3 ? words[3] : "world");
                    break;
                case "quit":
                    server.quit(player(words[1]));
                    break;
                case "break":
                    server.breakBlock(player(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                            Integer.parseInt(words[4]), Material.valueOf(words[5]));
                    break;
                case "block":
                    server.print(server.world(words[1]).getBlockAt(Integer.parseInt(words[2]),
                            Integer.parseInt(words[3]), Integer.parseInt(words[4])).getType().name());
                    break;
                case "tick":
                    server.getScheduler().tick(Long.parseLong(words[1]));
                    break;
                default:
                    if (words[0].endsWith(":")) {
                        player(words[0].substring(0, words[0].length() - 1)).chat(line.substring(line.indexOf(':') + 1).trim());
                    } else {
                        server.dispatchCommand(server.getConsoleSender(), line.trim());
                    }
            }
        } catch (Exception e) {
            server.print("Error: " + e);
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
