// Stand-in for Vault's Economy service.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    /**
     * Vault's own depositPlayer returns an EconomyResponse; this one returns nothing.
     */
    void depositPlayer(OfflinePlayer player, double amount);

    double getBalance(OfflinePlayer player);
}
