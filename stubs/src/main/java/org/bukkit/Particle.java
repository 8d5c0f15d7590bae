// Stand-in for Bukkit's Particle enum.
package org.bukkit;

public enum Particle {
    FLAME, CLOUD, CRIT, VILLAGER_HAPPY
}
