/*
 * Keeps a static list of WorldGuard regions named in the plugin config and answers questions about
 * them, with behaviour gated on SupremeBlocks.WGVer. loadRegions fills the list and saveRegions
 * empties it. When the version string is "6.2", both loading and getRegions are turned off.
 */
package me.calravo;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WorldGuardAPI
{

	/**
	 * Shared static state that loadRegions appends to and saveRegions clears.
	 */
	public static ArrayList<ProtectedRegion> loadedRegions = new ArrayList<>();
	
	/**
	 * Returns true for any version string other than "7.0", so "6.2" and "7.1" both give true.
	 */
	public static boolean is6_2()
	{
		if(!SupremeBlocks.WGVer.equalsIgnoreCase("7.0")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null rather than an empty list when the version is "6.2". Otherwise it returns the
	 * live shared list, not a copy.
	 */
	public static ArrayList<ProtectedRegion> getRegions()
	{
		if(SupremeBlocks.WGVer.equalsIgnoreCase("6.2")) {	
			return null;
		}
		return loadedRegions;
	}
	
	/**
	 * Appends without clearing first. A second call without saveRegions in between adds every
	 * region again.
	 */
	public static void loadRegions()
	{
		if(!SupremeBlocks.WGVer.equalsIgnoreCase("6.2")) {
			// Each configured entry has the form "region:world"
			for(String line : SupremeBlocks.inst().getConfig().getStringList("hooks.worldguard.regions")) {
				// An entry with no colon is skipped. An unknown world name gives null to
				// BukkitAdapter.adapt.
				String[] info = line.split(":");	
				if(info.length < 2) {
					continue;
				}
				// "spawn:world" gives region "spawn" in world "world". Any parts after a second
				// colon are ignored.
				World bukkitWorld = Bukkit.getWorld(info[1]);
				com.sk89q.worldedit.world.World world = BukkitAdapter.adapt(bukkitWorld);
				String regionName = info[0];
				RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
				RegionManager regions = container.get(world); 
				if(regions != null) {
					ProtectedRegion region = regions.getRegion(regionName);
					if(region != null) {
						loadedRegions.add(region);
					}
				}
			}
		}
	}
		
	/**
	 * True when the region is the one of that id in the world's region manager.
	 */
	public static boolean inWorld(ProtectedRegion region, World world)
	{
		RegionManager regions = WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
		return regions != null && regions.getRegion(region.getId()) == region;
	}
	
	/**
	 * Only empties the in-memory list and writes nothing anywhere.
	 */
	public static void saveRegions()
	{
		loadedRegions.clear();
	}
}
