/*
 * Moves money into or out of a player's account, either by editing a SupremeBanks balance directly
 * or by running a console command for an installed economy plugin. Both methods follow the same
 * decision path. The direct balance edit is used only when the SupremeBanks plugin is loaded,
 * enabled, and its useVault flag is false. In every other case a command goes to the first plugin
 * found, checked in the order EconomyX, Economy, GemsEconomy, Essentials. If none of these is
 * installed, nothing happens and no error is raised.
 */
package me.calravo;

import me.calravo.supremebanks.SupremeBanks;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class EconomyUtils {

	/**
	 * Adds amount to the player's account through one of three nested branches that end in the
	 * same command fallback. Nothing is returned, so the caller cannot tell which route was used
	 * or whether any route ran.
	 */
	public static void depositPlayer(OfflinePlayer player, Double amount) {
		// The plugin is looked up again on each check rather than stored. A missing plugin and a
		// loaded but disabled one both fall through to the command chain.
		if (Bukkit.getPluginManager().getPlugin("SupremeBanks") != null) {
			if (Bukkit.getPluginManager().getPlugin("SupremeBanks").isEnabled()) {
				// When useVault is false, the balance object is looked up in
				// SupremeBanks.getEconomy by the player's UUID. That object is fetched twice, once
				// to read and once to write.
				if (!SupremeBanks.useVault) {
					// The balance is read, added to and written back. For example, a balance of
					// 10.0 plus 2.5 becomes 12.5.
					SupremeBanks.getEconomy.get(player.getUniqueId())
							.setBalance(SupremeBanks.getEconomy.get(player.getUniqueId()).getBalance() + amount);
				} else {
					// Only the first installed plugin in this chain receives the command. EconomyX
					// and Economy both get the same "money give" syntax.
					if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
						// String.valueOf on a Double always includes a decimal part. An amount of
						// 5 gives "money give <name> 5.0", and that exact text is passed to the
						// plugin.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"money give " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"money give " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"geco add " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"eco give " + player.getName() + " " + String.valueOf(amount));
					}
				}
			} else {
				// A SupremeBanks plugin that is loaded but disabled is handled exactly like the
				// useVault path.
				if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"money give " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"money give " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"geco add " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"eco give " + player.getName() + " " + String.valueOf(amount));
				}
			}
		} else {
			// The same command chain also runs when SupremeBanks is not loaded at all.
			if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"money give " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"money give " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"geco add " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"eco give " + player.getName() + " " + String.valueOf(amount));
			}
		}
	}

	/**
	 * Mirrors depositPlayer, but subtracts on the direct path and uses the "take" form of each
	 * command. No balance check is made here. On the direct path, 10.0 minus 12.5 is stored as
	 * -2.5.
	 */
	public static void withdrawPlayer(OfflinePlayer player, Double amount) {
		if (Bukkit.getPluginManager().getPlugin("SupremeBanks") != null) {
			if (Bukkit.getPluginManager().getPlugin("SupremeBanks").isEnabled()) {
				if (!SupremeBanks.useVault) {
					SupremeBanks.getEconomy.get(player.getUniqueId())
							.setBalance(SupremeBanks.getEconomy.get(player.getUniqueId()).getBalance() - amount);
				} else {
					if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"money take " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"money take " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
						// GemsEconomy uses "geco take" here, where depositPlayer uses "geco add".
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"geco take " + player.getName() + " " + String.valueOf(amount));
					} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"eco take " + player.getName() + " " + String.valueOf(amount));
					}
				}
			} else {
				if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"money take " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"money take " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"geco take " + player.getName() + " " + String.valueOf(amount));
				} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
							"eco take " + player.getName() + " " + String.valueOf(amount));
				}
			}
		} else {
			if (Bukkit.getPluginManager().getPlugin("EconomyX") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"money take " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("Economy") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"money take " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("GemsEconomy") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"geco take " + player.getName() + " " + String.valueOf(amount));
			} else if (Bukkit.getPluginManager().getPlugin("Essentials") != null) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
						"eco take " + player.getName() + " " + String.valueOf(amount));
			}
		}
	}
}
