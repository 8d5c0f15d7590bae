// Stand-in for the economy plug-ins EconomyX, Economy, GemsEconomy and Essentials: one command that gives and takes in-memory balances.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class EconomyPlugin extends JavaPlugin {
    /** Each economy plug-in's command and the word that raises a balance; "take" lowers it. */
    static final Map<String, String> COMMANDS = Map.of("EconomyX", "money give", "Economy", "money give",
            "GemsEconomy", "geco add", "Essentials", "eco give");

    /**
     * Balances live only in memory and are lost on restart, unlike Essentials, which saves them
     * per player.
     */
    private final Map<String, Double> balances = new HashMap<>();

    /** Declares the command of the economy plug-in so named; other names get none. */
    static void declare(PluginDescriptionFile description) {
        String command = COMMANDS.get(description.getName());
        if (command != null) {
            String[] words = command.split(" ");
            description.getCommands().put(words[0], "/<command> " + words[1] + "|take <player> <amount>");
        }
    }

    public double getBalance(String player) {
        return balances.getOrDefault(player, 0.0);
    }

    /** {@code <give> <player> <amount>} raises the player's balance, {@code take <player> <amount>} lowers it. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 3) {
            return false;
        }
        boolean take = args[0].equalsIgnoreCase("take");
        if (!take && !args[0].equalsIgnoreCase(COMMANDS.get(getName()).split(" ")[1])) {
            return false;
        }
        double amount = Double.parseDouble(args[2]);
        balances.merge(args[1], take ? -amount : amount, Double::sum);
        return true;
    }
}
