// A stand-in plug-in with a name and nothing else (EconomyX, Economy, GemsEconomy, Essentials, ...).
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class BarePlugin extends JavaPlugin {
}
