/*
 * Regenerates mined blocks on a Bukkit server and adds per-break effects and Vault payouts, all
 * driven by config.yml. onEnable saves the default config, registers this object as its own
 * listener and sets the static useVault and useWorldguard flags from the hooks section, which the
 * break handlers read on every event. Three handlers share each BlockBreakEvent by priority:
 * effects at HIGH, regeneration and WorldGuard region rules at HIGHEST, payouts at MONITOR.
 * Regeneration schedules two delayed tasks per matching block, one that sets a placeholder
 * material and one that restores or rerolls the block. Config values are read at each event, so
 * the reload subcommand changes them without a restart.
 */
package me.calravo;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bstats.bukkit.Metrics;
import me.calravo.supremeblocks.SupremeBlocksWG62;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class SupremeBlocks extends JavaPlugin implements Listener {
	/**
	 * Stays null unless hooks.vault.enabled is true at enable time; the payout handler reaches it
	 * through getEconomy only after checking useVault.
	 */
	private EconomyUtils economy = null;
	/**
	 * Static flags set only in onEnable; the reload subcommand does not touch them, so switching a
	 * hook on or off in config takes effect only at the next enable.
	 */
	private static Boolean useWorldguard = false;
	private static Boolean useVault = false;
	private static String ver = "v4.4.1";
	/**
	 * Copied from hooks.worldguard.version when the WorldGuard hook loads, and stays null when
	 * that hook is off.
	 */
	public static String WGVer = null;
	/**
	 * Assigned first thing in onEnable so inst() can hand this instance to static callers; it is
	 * null before enable.
	 */
	private static SupremeBlocks inst;
    
    @Override
    public void onEnable(){
    	inst = this;
    	// Plugin id passed to the bStats Metrics constructor.
    	int pluginId = 12570;
        new Metrics(this, pluginId);
        Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&aEnabled &9Supreme&3Blocks &3 ") + ver);
        // Writes the bundled config.yml only when none exists yet, so the getConfig reads below
        // see either the saved file or the defaults.
        saveDefaultConfig();
		// The plugin object itself is the listener, so all three break handlers share its config
		// and its static flags.
		Bukkit.getPluginManager().registerEvents(this, this);
		// Enabling the Vault hook builds the economy wrapper and sets useVault, which is the only
		// thing the payout handler checks before depositing.
		if (getConfig().getBoolean("hooks.vault.enabled")) {
			this.economy = new EconomyUtils();
			useVault = true;
			Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks&f: &aLoaded Vault hook!"));
		}
    	if (getConfig().getBoolean("hooks.worldguard.enabled")) {
    		// WorldGuard must be both present and enabled; otherwise the plugin disables itself
    		// and useWorldguard stays false.
    		if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null || !Bukkit.getPluginManager().getPlugin("WorldGuard").isEnabled()) {
    			Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &4Invalid Hooks configuration! Join support discord for help if needed. Shutting down..."));
    			Bukkit.getPluginManager().disablePlugin(this);
    		}else {
    			Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks&f: &aLoaded WorldGuard hook!"));
    			useWorldguard = true;
    			WGVer = getConfig().getString("hooks.worldguard.version");
    			// Regions are loaded before the 6.2 addon check below, so they are loaded even
    			// when that check then disables the plugin.
    			WorldGuardAPI.loadRegions();
    			// The version match ignores case; "6.2" also needs the SupremeBlocksWG62 plugin,
    			// whose containsBlock the break handler calls, and without it the plugin disables
    			// itself.
    			if (WGVer.equalsIgnoreCase("6.2") && Bukkit.getPluginManager().getPlugin("SupremeBlocksWG62") == null) {
    				Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &4Invalid Hooks configuration! WorldGuard 6.2 Requires an addon, check the config page for details!"));
    				Bukkit.getPluginManager().disablePlugin(this);
    			}
    		}
    	}
    }
    /**
     * Returns null whenever the Vault hook was not enabled.
     */
    public EconomyUtils getEconomy() {
		return economy;
	}
      
    public static SupremeBlocks inst() {
    		return inst;
    }
      
    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&cDisabled &9Supreme&3Blocks &3 ") + ver);   
        // Runs on every disable of the plugin, including the self-disables triggered from onEnable
        // and from the regen handler.
        WorldGuardAPI.saveRegions();
    }
    
    
    /**
     * Turns &-prefixed codes into Minecraft color codes, so "&aEnabled" shows as green "Enabled";
     * text without a valid & code keeps its content.
     */
    public static String format(final String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) 
    {
    	// Every path returns true, so Bukkit never prints the command's usage text, and calls with
    	// two or more arguments get no reply at all.
    	if (command.getName().equals("supremeblocks")) {
            // The bare command prints the help list without any permission check.
            if (args.length == 0) {
            	sender.sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver));
            	sender.sendMessage(SupremeBlocks.format("&9/supremeblocks reload"));
            	sender.sendMessage(SupremeBlocks.format("&9/supremeblocks version"));
            	sender.sendMessage(SupremeBlocks.format("&9/supremeblocks support"));
            }
            else if(args.length == 1){
            	if (args[0].equals("reload")) {
            		if (!sender.hasPermission("supremeblocks.reload")) {
    					sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
    				}else {
                		sender.sendMessage(SupremeBlocks.format("&6Reloading &9Supreme&3Blocks &3" + ver));
                		// saveDefaultConfig recreates config.yml if it was deleted, then
                		// reloadConfig rereads it; handlers see the new values on their next event
                		// because they call getConfig each time, but the hook flags and the loaded
                		// regions are not refreshed.
                		saveDefaultConfig();
                		reloadConfig();
    				sender.sendMessage(SupremeBlocks.format("&aReloaded &9Supreme&3Blocks &3" + ver));
    				}
                }else if (args[0].equals("version")) {
            		if (!sender.hasPermission("supremeblocks.version")) {
    					sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
    				}else {
    				sender.sendMessage(SupremeBlocks.format("&aRunning &9Supreme&3Blocks &3" + ver));
    				}
                }else if (args[0].equals("support")) {
            		if (sender.hasPermission("supremeblocks.support")) {
    					sender.sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &9Support Discord:"));
    					sender.sendMessage(SupremeBlocks.format("&9https://chat.example/invite"));
    				}else {
    					sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
    				}
                }else {
                // Any unrecognised single argument ends here.
                sender.sendMessage(ChatColor.DARK_RED + "Error: Invalid sub command!");
                }
            }
    	}
        return true;
    }
    
    
    
    @EventHandler(priority=EventPriority.HIGH)
    public void onBlockBreakParticle(BlockBreakEvent event) {
    	// Not marked ignoreCancelled and runs at HIGH, before the HIGHEST handler may cancel a
    	// disabled block, so effects play even for breaks that end up cancelled.
    	Player player = event.getPlayer();
    	if (!getConfig().getStringList("particles").isEmpty())
		{
			for(String line : getConfig().getStringList("particles"))
			{
				// Each "particles" entry is "PARTICLE:count"; "FLAME:10" spawns 10 particles at
				// the block's corner location, and Player.spawnParticle shows them only to the
				// breaking player. An unknown name makes Particle.valueOf throw, which stops the
				// remaining entries and the sound loop.
				String[] parts = line.split(":");
				Particle particle = Particle.valueOf(parts[0]);
				int count = Integer.parseInt(parts[1]);
				event.getPlayer().spawnParticle(particle, event.getBlock().getLocation(), count);
			}
		}
    	if (!getConfig().getStringList("sounds").isEmpty())
		{
			for(String line : getConfig().getStringList("sounds"))
			{
				// Each "sounds" entry is "NAME:volume:pitch", so "NAME:1.0:2.0" plays at volume
				// 1.0 and pitch 2.0 at the player's own location, heard through Player.playSound
				// by that player only.
				String[] parts = line.split(":");
				Sound sound = Sound.valueOf(parts[0]);
				float volume = Float.parseFloat(parts[1]);
				float pitch = Float.parseFloat(parts[2]);
				player.playSound(player.getLocation(), sound, volume, pitch);
			}
		}
    }
    
      /**
       * Pays Vault money for a break. When "worlds.enabled" is true, this happens only in worlds
       * named in "worlds.list"; otherwise it happens in every world. It runs last, so a break that
       * any handler cancelled pays nothing.
       */
      @EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
      public void onBlockBreakVault(BlockBreakEvent e) {
      final Player player = e.getPlayer();
      final Material material = e.getBlock().getType();
      // The worlds.enabled branch and the else branch pay the same three kinds of reward and
      // differ only in the world filter. Rewards stack: with perblock 1.0 and a "blocks" entry
      // "STONE:2", breaking stone pays 3.0, plus any random win.
      if (useVault) {
  		if (getConfig().getBoolean("worlds.enabled"))
  	    {
  			// The filter compares the player's world name against worlds.list; a world not listed
  			// pays nothing at all, not even perblock.
  			if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
  		    {
  			    // A zero or negative perblock skips the flat payout.
  			    if (getConfig().getDouble("hooks.vault.perblock")>0.0) {
  				getEconomy().depositPlayer(player, getConfig().getDouble("hooks.vault.perblock"));
  			    }
  			    if (!getConfig().getStringList("hooks.vault.randomblocks").isEmpty())
  				{
  					for(String line : getConfig().getStringList("hooks.vault.randomblocks"))
  					{
  						// Each "randomblocks" entry has the form "MATERIAL:N:amount". nextInt(N)
  						// yields 0..N-1, and the payout fires only on 0, so the odds are 1 in N.
  						// For example, "DIAMOND_ORE:10:50" pays 50 about 10% of the time.
  						String[] parts = line.split(":");
  						// An unknown material name gives null, which never equals the broken
  						// block's type, so that entry is skipped.
  						Material listedMaterial = Material.getMaterial(parts[0]);
  						if (material == listedMaterial) {
  							// N must be positive, since Random.nextInt throws for zero or a
  							// negative bound.
  							int odds = Integer.parseInt(parts[1]);
  							Random random = new Random();
  		    			    int roll = random.nextInt(odds);
  		    			    if (roll == 0) {
  		    			        getEconomy().depositPlayer(player, Double.parseDouble(parts[2]));
  		    			    }
  						}
  					}
  				}
  			    if (!getConfig().getStringList("hooks.vault.blocks").isEmpty())
  				{
  					for(String line : getConfig().getStringList("hooks.vault.blocks"))
  					{
  						// Each "blocks" entry is "MATERIAL:amount" and pays on every matching
  						// break; a material listed twice pays twice, and a material also in
  						// randomblocks can win both.
  						String[] parts = line.split(":");
  						Material listedMaterial = Material.getMaterial(parts[0]);
  						if (material == listedMaterial) {
  							getEconomy().depositPlayer(player, Double.parseDouble(parts[1]));
  						}
  					}
  				}
  		    }
  	    }else {
  	    	// Without the world filter every world gets the same payouts as a listed world above.
  	    	if (getConfig().getDouble("hooks.vault.perblock")>0.0) {
  	    	getEconomy().depositPlayer(player, getConfig().getDouble("hooks.vault.perblock"));
  	    	}
  	    	if (!getConfig().getStringList("hooks.vault.randomblocks").isEmpty())
  			{
  				for(String line : getConfig().getStringList("hooks.vault.randomblocks"))
  				{
  					// Same "MATERIAL:N:amount" rule as above: 1 in N chance of paying amount.
  					String[] parts = line.split(":");
  					Material listedMaterial = Material.getMaterial(parts[0]);
  					if (material == listedMaterial) {
  						int odds = Integer.parseInt(parts[1]);
  						Random random = new Random();
  	    			    int roll = random.nextInt(odds);
  	    			    if (roll == 0) {
  	    			        getEconomy().depositPlayer(player, Double.parseDouble(parts[2]));
  	    			    }
  					}
  				}
  			}
  	    	if (!getConfig().getStringList("hooks.vault.blocks").isEmpty())
  			{
  				for(String line : getConfig().getStringList("hooks.vault.blocks"))
  				{
  					// Same "MATERIAL:amount" rule as above, paid on every match.
  					String[] parts = line.split(":");
  					Material listedMaterial = Material.getMaterial(parts[0]);
  					if (material == listedMaterial) {
  						getEconomy().depositPlayer(player, Double.parseDouble(parts[1]));
  					}
  				}
  			}
  		}
      }
      
      }
      
      /**
       * Runs at HIGHEST, after the effect handler and before the payout handler. The regen mode
       * comes from "settings.regen": "regular", "random" or "none". Any other value disables the
       * plugin.
       */
      @EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
      public void onBlockBreak(BlockBreakEvent e) {
		  // The mode is read on each break, so a reload can switch it. Without the WorldGuard hook
		  // every in-scope break is handled; with it, only breaks inside a region are.
		  String type = getConfig().getString("settings.regen");
		  if (!useWorldguard) {
			  // In "regular" mode a broken block whose material is in "blocklist" is replaced by a
			  // placeholder and later restored to the same material.
			  if (type.equals("regular")) {
		        final Player player = e.getPlayer();
		        final Material material = e.getBlock().getType();
		        // The world filter uses the player's world name; with worlds.enabled true and the
		        // world not listed, nothing is scheduled.
		        if (getConfig().getBoolean("worlds.enabled"))
			    {
		        	if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
			    	{
				        for (String mat : getConfig().getStringList("blocklist")) {
			            	final Material listedMaterial = Material.getMaterial(mat);
					        if (material == listedMaterial) 
					        {
					        	// Two tasks per match, both delayed in server ticks: the first
					        	// sets settings.replace after settings.replacetime, the second
					        	// restores the original after settings.time. With replacetime 1
					        	// and time 100 the placeholder appears one tick after the break
					        	// and the ore returns 100 ticks later; if time is smaller than
					        	// replacetime, the placeholder runs last and stays.
					        	int replace = getConfig().getInt("settings.replacetime");
					        	// e.getBlock() names a fixed position, so each task overwrites
					        	// whatever stands there when it runs.
					        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
				                public void run() {
				                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
				                }
				        }, replace);
							    int delay = getConfig().getInt("settings.time");
							    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
				                public void run() {
				                // material was captured at break time, before any task ran, so
				                // this puts back the type the player broke.
				                e.getBlock().setType(material);
				                }
				            }, delay);
					         }
				         }
			        }
			    }else {
			    	// With worlds.enabled false every world is in scope.
			    	for (String mat : getConfig().getStringList("blocklist")) {
		            	final Material listedMaterial = Material.getMaterial(mat);
				        if (material == listedMaterial) 
				        {
				        	int replace = getConfig().getInt("settings.replacetime");
				        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
			                public void run() {
			                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
			                }
			        }, replace);
						    int delay = getConfig().getInt("settings.time");
						    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
			                public void run() {
			                e.getBlock().setType(material);
			                }
			            }, delay);
				         }
			         }
			    }
			}else if (type.equals("random")) {
				// In "random" mode "random.triggerblocks" decides which breaks regenerate and
				// "random.regenblocks" decides what comes back.
				final Player player = e.getPlayer();
		    	final Material material = e.getBlock().getType();
		    	if (getConfig().getBoolean("worlds.enabled"))
			    {
		    		if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
			    	{
						for (String trigger : getConfig().getStringList("random.triggerblocks")) {
							final Material listedMaterial = Material.getMaterial(trigger);
					        if (material == listedMaterial) 
					        {
					        	int replace = getConfig().getInt("settings.replacetime");
					        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
				                public void run() {
				                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
				                }
				    		}, replace);
					        	int delay = getConfig().getInt("settings.time");
							    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
				                public void run() {
						    	// Every "MATERIAL:p" entry is rolled in list order and each hit
						    	// overwrites the block, so the last hit wins. nextInt(100) gives
						    	// 0..99 and passes when at most p, i.e. p+1 in 100. With
						    	// "STONE:60" then "IRON_ORE:10", iron appears 11% of the time,
						    	// stone about 54%, and in the remaining 35% nothing hits and the
						    	// placeholder stays.
						    	for (String mat : getConfig().getStringList("random.regenblocks")) {
						    		String[] parts = mat.split(":");
				                    // The list and percentages are read when the task runs, not at
				                    // break time, so a reload in between changes the roll.
				                    int chance = ThreadLocalRandom.current().nextInt(100);
							    if (chance <= Integer.parseInt(parts[1])) {
				                e.getBlock().setType(Material.getMaterial(parts[0]));
							    }
							    }
				                }
				            }, delay);
					        }
						}
			    	}
			    }else {
		    		// Same trigger and roll logic as the world-filtered branch, applied in every
		    		// world.
		    		for (String trigger : getConfig().getStringList("random.triggerblocks")) {
						final Material listedMaterial = Material.getMaterial(trigger);
				        if (material == listedMaterial) 
				        {
				        	int replace = getConfig().getInt("settings.replacetime");
				        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
			                public void run() {
			                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
			                }
			    		}, replace);
				        	int delay = getConfig().getInt("settings.time");
						    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
			                public void run() {
					    	for (String mat : getConfig().getStringList("random.regenblocks")) {
					    		String[] parts = mat.split(":");
			                    int chance = ThreadLocalRandom.current().nextInt(100);
						    if (chance <= Integer.parseInt(parts[1])) {
			                e.getBlock().setType(Material.getMaterial(parts[0]));
						    }
						    }
			                }
			            }, delay);
				        }
					}
			    }
			}else if (type.equals("none")) {
				// "none" disables the whole plugin on the first break that reaches this handler,
				// not only regeneration.
				Bukkit.getPluginManager().disablePlugin(this);
			}else {
				// Any other mode value, including a misspelling, also disables the plugin on the
				// first break that reaches here.
				Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &4Invalid Settings configuration! Join support discord for help if needed. Shutting down..."));
				Bukkit.getPluginManager().disablePlugin(this);
			}
		  }else {
			  // With the hook on, a break outside every region gets neither the disabled-block
			  // check nor any regeneration.
			  if (WorldGuardAPI.is6_2()) {
					if (SupremeBlocksWG62.containsBlock(e.getBlock().getLocation())) {
						// A block whose material is listed in "disabledblocks" is not broken and the player
						// gets a message; any other block runs the regen logic once.
							if (getConfig().getStringList("hooks.worldguard.disabledblocks").contains(e.getBlock().getType().name())) {
								e.getPlayer().sendMessage(ChatColor.DARK_RED + "You can't break that block here!");
								e.setCancelled(true);
							}else {
								// From here the regen logic repeats the no-WorldGuard path: same
								// config keys, same world filter, same two scheduled tasks.
								if (type.equals("regular")) {
									final Player player = e.getPlayer();
							        final Material material = e.getBlock().getType();
							        // The world filter is applied after the disabled-block check,
							        // so in an unlisted world blocks inside a region are still
							        // refused but nothing regenerates.
							        if (getConfig().getBoolean("worlds.enabled"))
								    {
							        	if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
								    	{
									        for (String mat : getConfig().getStringList("blocklist")) {
								            	final Material listedMaterial = Material.getMaterial(mat);
										        if (material == listedMaterial) 
										        {
										        	// Placeholder after replacetime ticks, original
										        	// material after time ticks, as in the no-WorldGuard
										        	// path.
										        	int replace = getConfig().getInt("settings.replacetime");
										        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
									                }
									        }, replace);
											    int delay = getConfig().getInt("settings.time");
											    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(material);
									                }
									            }, delay);
										         }
									         }
								        }
								    }else {
								    	// With worlds.enabled false the region alone decides
								    	// scope.
								    	for (String mat : getConfig().getStringList("blocklist")) {
							            	final Material listedMaterial = Material.getMaterial(mat);
									        if (material == listedMaterial) 
									        {
									        	int replace = getConfig().getInt("settings.replacetime");
									        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
								                public void run() {
								                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
								                }
								        }, replace);
											    int delay = getConfig().getInt("settings.time");
											    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
								                public void run() {
								                e.getBlock().setType(material);
								                }
								            }, delay);
									         }
								         }
								    }
								}else if (type.equals("random")) {
									// Random mode inside a 6.2 region: trigger list and
									// last-hit-wins roll as described for the no-WorldGuard path.
									final Player player = e.getPlayer();
							    	final Material material = e.getBlock().getType();
							    	if (getConfig().getBoolean("worlds.enabled"))
								    {
							    		if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
								    	{
											for (String trigger : getConfig().getStringList("random.triggerblocks")) {
												final Material listedMaterial = Material.getMaterial(trigger);
										        if (material == listedMaterial) 
										        {
										        	int replace = getConfig().getInt("settings.replacetime");
										        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
									                }
									    		}, replace);
										        	int delay = getConfig().getInt("settings.time");
												    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
											    	// Each entry gets p+1 chances in 100, and a later
											    	// hit replaces an earlier one.
											    	for (String mat : getConfig().getStringList("random.regenblocks")) {
											    		String[] parts = mat.split(":");
									                    int chance = ThreadLocalRandom.current().nextInt(100);
												    if (chance <= Integer.parseInt(parts[1])) {
									                e.getBlock().setType(Material.getMaterial(parts[0]));
												    }
												    }
									                }
									            }, delay);
										        }
											}
								    	}
								    }else {
							    		// Every world is in scope here, limited only by the region
							    		// test above.
							    		for (String trigger : getConfig().getStringList("random.triggerblocks")) {
											final Material listedMaterial = Material.getMaterial(trigger);
									        if (material == listedMaterial) 
									        {
									        	int replace = getConfig().getInt("settings.replacetime");
									        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
								                public void run() {
								                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
								                }
								    		}, replace);
									        	int delay = getConfig().getInt("settings.time");
											    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
								                public void run() {
										    	for (String mat : getConfig().getStringList("random.regenblocks")) {
										    		String[] parts = mat.split(":");
								                    int chance = ThreadLocalRandom.current().nextInt(100);
											    if (chance <= Integer.parseInt(parts[1])) {
								                e.getBlock().setType(Material.getMaterial(parts[0]));
											    }
											    }
								                }
								            }, delay);
									        }
										}
								    }
								}else if (type.equals("none")) {
									// Here "none" disables the plugin only once a break lands
									// inside a region.
									Bukkit.getPluginManager().disablePlugin(this);
								}else {
									// An unrecognised mode also disables the plugin, but only for
									// a break inside a region.
									Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &4Invalid Settings configuration! Join support discord for help if needed. Shutting down..."));
									Bukkit.getPluginManager().disablePlugin(this);
								}
							}
					}
				}else {
					// The first region that contains the block, in the block's world, handles the break, so a
					// block in two overlapping regions goes through the disabled-block and regen logic once.
					for (ProtectedRegion region : WorldGuardAPI.getRegions()) {
						// Both tests must pass: the region's contains check on the block's integer
						// coordinates, and WorldGuardAPI.inWorld given the block's world.
						if (region.contains(e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ()) && WorldGuardAPI.inWorld(region, e.getBlock().getWorld())) {
							// Same rules as the 6.2 branch: a listed material is not broken, any other
							// block runs the regen logic once.
								if (getConfig().getStringList("hooks.worldguard.disabledblocks").contains(e.getBlock().getType().name())) {
									// Cancelling at HIGHEST means the MONITOR payout handler,
									// which ignores cancelled events, pays nothing here, while the
									// HIGH effect handler has already played its effects.
									e.getPlayer().sendMessage(ChatColor.DARK_RED + "You can't break that block here!");
									e.setCancelled(true);
								}else {
									// Regen logic identical to the 6.2 branch and the
									// no-WorldGuard path.
									if (type.equals("regular")) {
										final Player player = e.getPlayer();
								        final Material material = e.getBlock().getType();
								        // As in the 6.2 branch, an unlisted world still refuses
								        // disabled blocks but schedules no regeneration.
								        if (getConfig().getBoolean("worlds.enabled"))
									    {
								        	if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
									    	{
										        for (String mat : getConfig().getStringList("blocklist")) {
									            	final Material listedMaterial = Material.getMaterial(mat);
											        if (material == listedMaterial) 
											        {
											        	// Both tasks are tied to this block's position; the
											        	// later of the two delays decides what stays.
											        	int replace = getConfig().getInt("settings.replacetime");
											        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
										                public void run() {
										                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
										                }
										        }, replace);
												    int delay = getConfig().getInt("settings.time");
												    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
										                public void run() {
										                e.getBlock().setType(material);
										                }
										            }, delay);
											         }
										         }
									        }
									    }else {
									    	for (String mat : getConfig().getStringList("blocklist")) {
								            	final Material listedMaterial = Material.getMaterial(mat);
										        if (material == listedMaterial) 
										        {
										        	int replace = getConfig().getInt("settings.replacetime");
										        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
									                }
									        }, replace);
												    int delay = getConfig().getInt("settings.time");
												    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(material);
									                }
									            }, delay);
										         }
									         }
									    }
									}else if (type.equals("random")) {
										// Random mode inside a matched region, with the same
										// trigger list and roll.
										final Player player = e.getPlayer();
								    	final Material material = e.getBlock().getType();
								    	if (getConfig().getBoolean("worlds.enabled"))
									    {
								    		if (getConfig().getStringList("worlds.list").contains(player.getWorld().getName()))
									    	{
												for (String trigger : getConfig().getStringList("random.triggerblocks")) {
													final Material listedMaterial = Material.getMaterial(trigger);
											        if (material == listedMaterial) 
											        {
											        	int replace = getConfig().getInt("settings.replacetime");
											        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
										                public void run() {
										                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
										                }
										    		}, replace);
											        	int delay = getConfig().getInt("settings.time");
													    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
										                public void run() {
												    	// Rolled when the task runs, so each break gets a
												    	// fresh outcome and a reload in between changes the
												    	// odds.
												    	for (String mat : getConfig().getStringList("random.regenblocks")) {
												    		String[] parts = mat.split(":");
										                    int chance = ThreadLocalRandom.current().nextInt(100);
													    if (chance <= Integer.parseInt(parts[1])) {
										                e.getBlock().setType(Material.getMaterial(parts[0]));
													    }
													    }
										                }
										            }, delay);
											        }
												}
									    	}
									    }else {
								    		// No world filter: any break of a trigger block inside
								    		// the region regenerates.
								    		for (String trigger : getConfig().getStringList("random.triggerblocks")) {
												final Material listedMaterial = Material.getMaterial(trigger);
										        if (material == listedMaterial) 
										        {
										        	int replace = getConfig().getInt("settings.replacetime");
										        	Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
									                e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
									                }
									    		}, replace);
										        	int delay = getConfig().getInt("settings.time");
												    Bukkit.getScheduler().runTaskLater(this, new Runnable() {  
									                public void run() {
											    	// If no entry hits, the block keeps the placeholder
											    	// set by the first task, provided that task ran
											    	// earlier.
											    	for (String mat : getConfig().getStringList("random.regenblocks")) {
											    		String[] parts = mat.split(":");
									                    int chance = ThreadLocalRandom.current().nextInt(100);
												    if (chance <= Integer.parseInt(parts[1])) {
									                e.getBlock().setType(Material.getMaterial(parts[0]));
												    }
												    }
									                }
									            }, delay);
										        }
											}
									    }
									}else if (type.equals("none")) {
										// "none" disables the plugin here as well, once a break
										// lands in a region.
										Bukkit.getPluginManager().disablePlugin(this);
									}else {
										// Any other value disables the plugin after logging the
										// message to the console.
										Bukkit.getConsoleSender().sendMessage(SupremeBlocks.format("&9Supreme&3Blocks &3" + ver + " &4Invalid Settings configuration! Join support discord for help if needed. Shutting down..."));
										Bukkit.getPluginManager().disablePlugin(this);
									}
								}
							break;
						}
					}
			  }
		}
      }
}
