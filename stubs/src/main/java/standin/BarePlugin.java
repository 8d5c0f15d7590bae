// A stand-in plug-in with a name and nothing else (any name that no other stand-in takes).
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class BarePlugin extends JavaPlugin {
}
