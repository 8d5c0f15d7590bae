// Stand-in for the SupremeBanks plug-in: in-memory accounts by player UUID, opened at 0 when a player joins.
package me.calravo.supremebanks;

import java.util.HashMap;
import java.util.UUID;

import me.calravo.supremebanks.managers.EcoManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SupremeBanks extends JavaPlugin implements Listener {
    /** True when balances are kept by a Vault economy instead of these accounts. */
    public static boolean useVault = false;
    public static HashMap<UUID, EcoManager> getEconomy = new HashMap<>();

    @Override
    public void onEnable() {
        getEconomy.clear();
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        getEconomy.putIfAbsent(event.getPlayer().getUniqueId(), new EcoManager());
    }
}
