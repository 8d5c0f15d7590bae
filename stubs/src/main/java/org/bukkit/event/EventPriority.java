// Stand-in for Bukkit's EventPriority, in the order listeners are called.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
