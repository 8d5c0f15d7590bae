// Stand-in for Bukkit's Plugin interface.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Logger getLogger();

    String getName();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
