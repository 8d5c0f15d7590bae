// Stand-in for WorldGuard's RegionContainer: a region manager for each world the server knows.
package com.sk89q.worldguard.protection.regions;

import java.util.Map;
import java.util.WeakHashMap;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

public class RegionContainer {
    private final Map<org.bukkit.World, RegionManager> managers = new WeakHashMap<>();

    /** The world's region manager; null for a world that the server does not know. */
    public RegionManager get(World world) {
        if (world == null || world.getBukkitWorld() == null) {
            return null;
        }
        return managers.computeIfAbsent(world.getBukkitWorld(), key -> new RegionManager());
    }
}
