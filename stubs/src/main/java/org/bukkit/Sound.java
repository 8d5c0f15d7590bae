// Stand-in for Bukkit's Sound enum.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_STONE_BREAK
}
