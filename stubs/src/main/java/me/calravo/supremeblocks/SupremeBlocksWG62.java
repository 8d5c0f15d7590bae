// Stand-in for the SupremeBlocksWG62 addon (WorldGuard 6.2): whether a location lies in a region SupremeBlocks lists.
package me.calravo.supremeblocks;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class SupremeBlocksWG62 extends JavaPlugin {
    /** True when the location lies in one of SupremeBlocks' hooks.worldguard.regions ("region:world"). */
    public static boolean containsBlock(Location location) {
        JavaPlugin supremeBlocks = (JavaPlugin) Bukkit.getPluginManager().getPlugin("SupremeBlocks");
        for (String line : supremeBlocks.getConfig().getStringList("hooks.worldguard.regions")) {
            String[] info = line.split(":");
            RegionManager regions = WorldGuard.getInstance().getPlatform().getRegionContainer()
                    .get(BukkitAdapter.adapt(Bukkit.getWorld(info[1])));
            ProtectedRegion region = regions == null ? null : regions.getRegion(info[0]);
            if (region != null && location.getWorld().getName().equals(info[1])
                    && region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                return true;
            }
        }
        return false;
    }
}
