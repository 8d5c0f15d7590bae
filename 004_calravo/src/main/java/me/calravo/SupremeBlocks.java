/*
 * Reacts to block breaks with configured effects, Vault payouts and timed block regeneration,
 * reading every setting from the plugin config at event time, so a reload applies from the next
 * break. onEnable checks the optional Vault and WorldGuard hooks and keeps the economy provider
 * that the payout handler needs; without it no money is paid. Three break handlers run at their
 * own priorities. The regeneration handler schedules two delayed tasks per matching break, one
 * setting a placeholder block and another restoring the old type or a randomly chosen one,
 * optionally limited to listed worlds and WorldGuard regions.
 */
package me.calravo;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bstats.bukkit.Metrics;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as the plugin, as the handler for its supremeblocks command through the
 * JavaPlugin onCommand override, and as the event listener that onEnable registers.
 */
public final class SupremeBlocks extends JavaPlugin implements Listener{
  
    /**
     * Stays null unless hooks.vault.enabled is true, Vault is present and enabled, and a provider
     * is registered; onBlockBreakVault returns early while it is null.
     */
    private Economy economy;
    /**
     * Version text shown in the startup, shutdown and command messages.
     */
    private static String ver = "v4.3.2";
    
    public void onEnable() {
        int pluginId = 12570;
        // bStats Metrics starts reporting under this id; the instance is not kept.
        new Metrics(this, pluginId);
        Bukkit.getConsoleSender().sendMessage(format("&aEnabled &9Supreme&3Blocks &3 ") + ver);
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so
        // existing settings are left as they are.
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
        
        // When hooks.vault.enabled is false, the Vault plugin is never looked at and the economy
        // field stays null, so no payouts happen.
        if (getConfig().getBoolean("hooks.vault.enabled")) {
            // A missing or disabled Vault is handled as a bad configuration, as for WorldGuard
            // below.
            if (Bukkit.getPluginManager().getPlugin("Vault") == null || !Bukkit.getPluginManager().getPlugin("Vault").isEnabled()) {
            	Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks &3" + ver + " &4Invalid Hooks configuration! Join support discord for help if needed. Shutting down..."));
            	Bukkit.getPluginManager().disablePlugin(this);
            }else {
                Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks&f: &aLoaded Vault hook!"));
        		// The provider comes from Bukkit's services manager; a null registration leaves
        		// economy unset, so payouts are skipped even though the hook message was already
        		// sent.
        		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
                 if (rsp != null) {
                     economy = rsp.getProvider();
                 }
            }
        }
		
        // WorldGuard is only checked for presence here; regions are looked up again on every break
        // in onBlockBreak, so region changes apply without a reload.
        if (getConfig().getBoolean("hooks.worldguard.enabled")) {
            if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null || !Bukkit.getPluginManager().getPlugin("WorldGuard").isEnabled()) {
            	Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks &3" + ver + " &4Invalid Hooks configuration! Join support discord for help if needed. Shutting down..."));
            	Bukkit.getPluginManager().disablePlugin(this);
            }else {
            	Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks&f: &aLoaded WorldGuard hook!"));
            }
		}
    }
    
   /**
    * Returns null when the Vault hook is off, Vault is missing, or no economy provider was
    * registered.
    */
   public Economy getEconomy() {
     return economy;
   }
  
   public void onDisable() {
	   Bukkit.getConsoleSender().sendMessage(format("&cDisabled &9Supreme&3Blocks &3 ") + ver);
   }
    
   
   /**
    * Turns '&' color codes into chat colors; for example '&a' before text makes it green.
    */
   public static String format(String string) {
       return ChatColor.translateAlternateColorCodes('&', string);
   }
   
   /**
    * With no arguments it prints the version and the three sub-commands. With one argument it runs
    * reload, version or support after that sub-command's own permission check. Two or more
    * arguments send nothing. It returns true in every case, so Bukkit never prints the usage text.
    */
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
       if (command.getName().equals("supremeblocks")) {
           if (args.length == 0) {
               sender.sendMessage(format("&9Supreme&3Blocks &3" + ver));
               sender.sendMessage(format("&9/supremeblocks reload"));
               sender.sendMessage(format("&9/supremeblocks version"));
               sender.sendMessage(format("&9/supremeblocks support"));
           }else if (args.length == 1) {
        	   // Sub-command names are compared case-sensitively, so 'Reload' gets the invalid sub
        	   // command message.
        	   if (args[0].equals("reload")) {
        		   if (!sender.hasPermission("supremeblocks.reload")) {
    		    			sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
    		   } else {
        		   sender.sendMessage(format("&6Reloading &9Supreme&3Blocks &3" + ver));
                   // Recreates config.yml from the jar if it was deleted before reloading. The
                   // break handlers read the config on every event, so new values apply from the
                   // next break, but the economy provider and hook checks from onEnable are not
                   // redone.
                   saveDefaultConfig();
        		   reloadConfig();
        		   sender.sendMessage(format("&aReloaded &9Supreme&3Blocks &3" + ver));
        		   }
        	   }else if (args[0].equals("version")) {
        		   if (!sender.hasPermission("supremeblocks.version")) {
      		    			sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
      		   } else {
             		   sender.sendMessage(format("&aRunning &9Supreme&3Blocks &3" + ver));
                  }
        		   
        	   }else if (args[0].equals("support")) {
            		   if (sender.hasPermission("supremeblocks.support")) {
                   		   sender.sendMessage(format("&9Supreme&3Blocks &3" + ver + " &9Support Discord:"));
            		       sender.sendMessage(format("&9https://support.example/invite"));
            		   } else {
                       sender.sendMessage(ChatColor.DARK_RED + "You need permission to do that you stoop!");
        		   }
           }else {
        	   // Reached for any single argument other than reload, version or support.
        	   sender.sendMessage(ChatColor.DARK_RED + "Error: Invalid sub command!");
           }
        }
    }
        return true;
    }
   
    /**
     * This handler runs for every block break, even when another listener cancels it, so effects
     * are not limited to breaks that go through; payouts and regeneration are.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockBreakParticle(BlockBreakEvent event) {
        // Each particles entry is 'PARTICLE:count'; for example 'FLAME:10' spawns 10 flame
        // particles at the broken block, shown only to the breaking player through
        // Player.spawnParticle. Names go through Particle.valueOf, so an unknown name or a missing
        // count throws and the rest of this handler, sounds included, does not run.
        Player player = event.getPlayer();
        if (!getConfig().getStringList("particles").isEmpty()) { for (String line: getConfig().getStringList("particles")) {
        	String[] parts = line.split(":");
            Particle particle = Particle.valueOf(parts[0]);
            int count = Integer.parseInt(parts[1]);
            event.getPlayer().spawnParticle(particle, event.getBlock().getLocation(), count);
        }}
        // Each sounds entry is 'SOUND:volume:pitch', played at the player's own location and heard
        // only by that player through Player.playSound.
        if (!getConfig().getStringList("sounds").isEmpty()) {
        for (String line: getConfig().getStringList("sounds")) {
        	String[] parts = line.split(":");
        	Sound sound = Sound.valueOf(parts[0]);
        	float volume = Float.parseFloat(parts[1]);
        	float pitch = Float.parseFloat(parts[2]);
        	player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }
}
    
/**
 * Pays the breaking player through Vault and skips breaks that are already cancelled. Payouts add
 * up: one break can earn perblock, a randomblocks roll, a blocks amount and a random roll. Each
 * matching list entry pays separately, so a material listed twice pays twice.
 */
@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
public void onBlockBreakVault(BlockBreakEvent e) {
 	  Player player = e.getPlayer();
      // Read while the event runs, before the block is removed, so it is the type being broken.
      Material material = e.getBlock().getType();
      if (getEconomy() == null) {
          return;
      }
      // With worlds.enabled on, only breaks in a world named in worlds.list pay. The world loop
      // does not stop at a match, so a world named twice runs the payouts twice.
      if (getConfig().getBoolean("worlds.enabled")) {
   	   for (String worldname: getConfig().getStringList("worlds.list")) {
      		if (player.getWorld().getName().equals(worldname)) {
   	      	//Vault
      		if ( getConfig().getDouble("hooks.vault.perblock") > 0) {
              // getEconomy() is only set when the Vault hook loaded and a provider was registered;
              // without it the handler returns before any deposit.
              getEconomy().depositPlayer(player, getConfig().getDouble("hooks.vault.perblock"));
      		}
      		
      		// randomblocks entries have the same 'MATERIAL:chance:amount' form as random. A name
      		// that Material.getMaterial does not know gives null, which never equals a block type,
      		// so that entry is skipped.
      		if (!getConfig().getStringList("hooks.vault.randomblocks").isEmpty()) {
      			for (String line: getConfig().getStringList("hooks.vault.randomblocks")) {
           	  		String[] parts = line.split(":");
           	  		Material listedMaterial = Material.getMaterial(parts[0]);
           	  		if (material == listedMaterial) {
           	  		int odds = Integer.parseInt(parts[1]);
    	            Random random = new Random();
    	            // nextInt(odds) returns 0 to odds-1, and only a result of 0 pays out, so a
    	            // value of 10 is 1 in 10 and a value of 1 always pays; zero or a negative value
    	            // makes nextInt throw.
    	            int roll = random.nextInt(odds);
    	            if (roll == 0) {
    	              getEconomy().depositPlayer(player, Double.parseDouble(parts[2]));
    	            }
      			}
      		}
      		}
      		
      		
        	   // blocks entries are 'MATERIAL:amount', a fixed deposit on every break of that
        	   // material; for example 'DIAMOND_ORE:5.0' pays 5 each time.
        	   if (!getConfig().getStringList("hooks.vault.blocks").isEmpty()) {
        			for (String line: getConfig().getStringList("hooks.vault.blocks")) {
             	  		String[] parts = line.split(":");
             	  		Material listedMaterial = Material.getMaterial(parts[0]);
             	  		if (material == listedMaterial) {
      	              getEconomy().depositPlayer(player, Double.parseDouble(parts[1]));
             	  		}
        			}
        	   }
        	   if (!getConfig().getStringList("hooks.vault.random").isEmpty()) {
         			for (String line: getConfig().getStringList("hooks.vault.random")) {
              	  		// A hooks.vault.random entry is "MATERIAL:chance:amount", as in the branch with
              	  		// world filtering off.
              	  		String[] parts = line.split(":");
              	  		if (material == Material.getMaterial(parts[0])) {
              	  		int odds = Integer.parseInt(parts[1]);
     	            	Random random = new Random();
     	            	int roll = random.nextInt(odds);
     	            	if (roll == 0) {
     	              		getEconomy().depositPlayer(player, Double.parseDouble(parts[2]));
     	            	}
              	  		}
         			}
        	   }
      		}
    	  }
      }
      else {
      //Vault
      if ( getConfig().getDouble("hooks.vault.perblock") > 0) {
      // Without world filtering the same four payouts apply in every world, and perblock pays for
      // any block type whatever the lists hold.
      getEconomy().depositPlayer(player, getConfig().getDouble("hooks.vault.perblock"));
      }
      
      if (!getConfig().getStringList("hooks.vault.randomblocks").isEmpty()) {
			for (String line: getConfig().getStringList("hooks.vault.randomblocks")) {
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
		
		
    	   if (!getConfig().getStringList("hooks.vault.blocks").isEmpty()) {
    			for (String line: getConfig().getStringList("hooks.vault.blocks")) {
         	  		String[] parts = line.split(":");
         	  		Material listedMaterial = Material.getMaterial(parts[0]);
         	  		if (material == listedMaterial) {
  	              getEconomy().depositPlayer(player, Double.parseDouble(parts[1]));
         	  		}
    			}
    	   }
    	   
    	   if (!getConfig().getStringList("hooks.vault.random").isEmpty()) {
    			for (String line: getConfig().getStringList("hooks.vault.random")) {
         	  		String[] parts = line.split(":");
         	  		// Both branches read a hooks.vault.random entry as "MATERIAL:chance:amount".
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
      }
    }
	

  /**
   * Runs at HIGHEST priority and skips cancelled breaks, so listeners at lower priorities decide
   * first. settings.regen picks the mode: regular restores the broken type, random draws from
   * random.regenblocks, none disables the plugin, and any other value logs an error and disables
   * it. With the WorldGuard hook on, the same modes run only for breaks inside a listed region.
   */
  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onBlockBreak(BlockBreakEvent e) {
	  // Read on every break, so a reload can switch the mode without a restart.
	  String type = getConfig().getString("settings.regen");
	  if (getConfig().getBoolean("hooks.worldguard.enabled") == false) {
	  if (type.equals("regular")) {
 	  Player player = e.getPlayer();
      Material material = e.getBlock().getType();
      // The world loop does not stop at a match, so a world named twice in worlds.list schedules
      // both tasks twice.
      if (getConfig().getBoolean("worlds.enabled")) {
    	   for (String worldname: getConfig().getStringList("worlds.list")) {
        		if (player.getWorld().getName().equals(worldname)) {
        	   // blocklist entries are bare material names with no extra fields; only those
        	   // materials regenerate in regular mode.
        	   for (String mat : getConfig().getStringList("blocklist")) {
      	  		Material listedMaterial = Material.getMaterial(mat);
      	  		if (material == listedMaterial) {	  
      	 //Handle Regeneration  
      	 
      	    int replace = getConfig().getInt("settings.replacetime"); 
      	    
      	  	// Both tasks are timed from the break, in server ticks (20 per second at full speed).
      	  	// With replacetime 20 and time 100, the placeholder appears after 1 second and the old
      	  	// block returns after 5. If replacetime is larger than time, the placeholder is set
      	  	// last and stays.
      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    {
      	      @Override
      	      public void run()
      	      {	
      	        // The placeholder material is looked up when the task runs, not at break time, so
      	        // a reload in between changes it.
      	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	      }
      	    }, replace);
      	  
      	  	//regen time from config
      	  	int delay = getConfig().getInt("settings.time");
      	  	
      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
    	    {
    	      @Override
    	      public void run()
    	      {
    	  		  // material was captured at break time. The Block refers to the position, so this
    	  		  // sets the mined type back at that spot, whatever stands there by then.
    	  		  e.getBlock().setType(material);
    	      }
    	    }, delay);
      	}
      	}
       }
    	  }
      }
      else {
    	  
    	   // Without world filtering, any blocklist material regenerates in every world.
    	   for (String mat: getConfig().getStringList("blocklist")) {
    		   		Material listedMaterial = Material.getMaterial(mat);
    	            
    	            if (material == listedMaterial) {
      	//Handle Regeneration  
    	    int replace = getConfig().getInt("settings.replacetime"); 
    	    
    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
    	    {
    	      @Override
    	      public void run()
    	      {	
    	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
    	      }
    	    }, replace);
    	  
    	  	//regen time from config
    	  	int delay = getConfig().getInt("settings.time");
    	  	
    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
  	    {
  	      @Override
  	      public void run()
  	      {
  	    	  e.getBlock().setType(material);
  	      }
  	    }, delay);
    	}
    	   }
    	   
       }
	  
    }
      else if (type.equals("random")) {
 	  Player player = e.getPlayer();
      Material material = e.getBlock().getType();
      if (getConfig().getBoolean("worlds.enabled")) {
    	   for (String worldname: getConfig().getStringList("worlds.list")) {
        		if (player.getWorld().getName().equals(worldname)) {
        	   // In random mode, random.triggerblocks decides which broken materials regenerate,
        	   // and the new block comes from random.regenblocks instead of the broken type.
        	   for (String mat : getConfig().getStringList("random.triggerblocks")) {
      	  		Material listedMaterial = Material.getMaterial(mat);
      	  		if (material == listedMaterial) {	  
      	 //Handle Regeneration  
      	 
      	    int replace = getConfig().getInt("settings.replacetime"); 
      	    
      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    {
      	      @Override
      	      public void run()
      	      {	
      	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	      }
      	    }, replace);
      	  
      	  	//regen time from config
      	  	int delay = getConfig().getInt("settings.time");
      	  	
      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
    	    {
    	      @Override
    	      public void run()
    	      {
   					// Each regenblocks entry is 'MATERIAL:percent' and gets its own roll from 0 to
   					// 99, and the block is set when the roll is at most percent, so 30 succeeds on
   					// 31 of 100 rolls. Entries run in order and a later success overwrites an
   					// earlier one. If none succeeds, the block keeps the placeholder, provided
   					// that task already ran.
   					for (String mat : getConfig().getStringList("random.regenblocks")) {
             	    			String[] parts = mat.split(":");
       	    			      ThreadLocalRandom random = ThreadLocalRandom.current();
       	    			      int chance = random.nextInt(100);
          	    		      if (chance <= Integer.parseInt(parts[1])) {
       	    			    	
       	    			    	  e.getBlock().setType(Material.getMaterial(parts[0]));
       	    			      }
       	    			      
       	    			  } 
    	      }
    	    }, delay);
      	}
      	}
       }
    	  }
      }
      else {
    	  
    	   // Without world filtering, any trigger block regenerates in every world, using the same
    	   // rolls as above.
    	   for (String mat: getConfig().getStringList("random.triggerblocks")) {
    		   		Material listedMaterial = Material.getMaterial(mat);
    	            
    	            if (material == listedMaterial) {
      	//Handle Regeneration  
    	    int replace = getConfig().getInt("settings.replacetime"); 
    	    
    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
    	    {
    	      @Override
    	      public void run()
    	      {	
    	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
    	      }
    	    }, replace);
    	  
    	  	//regen time from config
    	  	int delay = getConfig().getInt("settings.time");
    	  	
    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
  	    {
  	      @Override
  	      public void run()
  	      {
					// Same per-entry roll as the world-filtered branch: the last entry whose roll
					// succeeds decides the block.
					for (String mat : getConfig().getStringList("random.regenblocks")) {
          	    			String[] parts = mat.split(":");
    	    			      ThreadLocalRandom random = ThreadLocalRandom.current();
    	    			      int chance = random.nextInt(100);
       	    		      if (chance <= Integer.parseInt(parts[1])) {
    	    			    	
    	    			    	  e.getBlock().setType(Material.getMaterial(parts[0]));
    	    			      }
  	    }
    	    			      
  	      }
    	  	}, delay);
    	 
      }
	}  	     
  
      }
      }
      else if (type.equals("none")) {
    	  // A 'none' mode disables the plugin at the first break that reaches this check, with no
    	  // console message, so no later break regenerates or pays.
    	  Bukkit.getPluginManager().disablePlugin(this);
    	  
    	  
      }else {
    	  // Any other mode value, including different capitalisation such as 'Regular', logs this
    	  // message and disables the plugin.
    	  Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks &3" + ver + " &4Invalid Settings configuration! Join support discord for help if needed. Shutting down..."));
    	  Bukkit.getPluginManager().disablePlugin(this);
      }
      }		  else {
    	  // Each hooks.worldguard.regions entry is 'region:world'; for example 'mine:world' names
    	  // region mine in the world called world. Every entry is checked on each break, and the
    	  // handling below runs once per entry.
    	  for (String line: getConfig().getStringList("hooks.worldguard.regions")) {
    		  String[] info = line.split(":");
    		  // Bukkit.getWorld returns null when no loaded world has that name.
    		  World bukkitWorld = Bukkit.getWorld(info[1]);
    		  com.sk89q.worldedit.world.World world = BukkitAdapter.adapt(bukkitWorld);
    		  String regionName = info[0];
    	      // WorldGuard keeps one RegionManager per world, fetched from its region container
    	      // through the WorldEdit world made by BukkitAdapter.
    	      RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
    	      RegionManager regions = container.get(world);
    	      // A world with no region manager, or without the named region, reports the regions
    	      // setting as invalid on the console instead of regenerating.
    	      if (regions != null && regions.getRegion(regionName) != null) {
    	    	  ProtectedRegion region = regions.getRegion(regionName);
              
    	    	  // Only breaks inside a listed region, in its world, go on to regenerate. A break
    	    	  // outside it only sends the player a message.
    	    	  if (e.getBlock().getWorld().equals(bukkitWorld) && region.contains(e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ())) {
    	    		
    	            // A block whose type is in disabledblocks is not regenerated; any other block is
    	            // scheduled once.
    	            if (!getConfig().getStringList("hooks.worldguard.disabledblocks").contains(e.getBlock().getType().name())) {
    	    		  // Inside a region the modes work as they do without WorldGuard, including
    	    		  // the worlds.list filter, so a break must pass both the region check and the
    	    		  // world list.
    	    		  if (type.equals("regular")) {
      	 	  Player player = e.getPlayer();
      	      Material material = e.getBlock().getType();
      	      if (getConfig().getBoolean("worlds.enabled")) {
      	    	   for (String worldname: getConfig().getStringList("worlds.list")) {
      	        		if (player.getWorld().getName().equals(worldname)) {
      	        	   for (String mat : getConfig().getStringList("blocklist")) {
      	      	  		Material listedMaterial = Material.getMaterial(mat);
      	      	  		if (material == listedMaterial) {	  
      	      	 //Handle Regeneration  
      	      	 
      	      	    int replace = getConfig().getInt("settings.replacetime"); 
      	      	    
      	      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	      	    {
      	      	      @Override
      	      	      public void run()
      	      	      {	
      	      	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	      	      }
      	      	    }, replace);
      	      	  
      	      	  	//regen time from config
      	      	  	int delay = getConfig().getInt("settings.time");
      	      	  	
      	      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    	    {
      	    	      @Override
      	    	      public void run()
      	    	      {
      	    	  		  e.getBlock().setType(material);
      	    	      }
      	    	    }, delay);
      	      	}
      	      	}
      	       }
      	    	  }
      	      }
      	      else {
      	    	  
      	    	   for (String mat: getConfig().getStringList("blocklist")) {
      	    		   		Material listedMaterial = Material.getMaterial(mat);
      	    	            
      	    	            if (material == listedMaterial) {
      	      	//Handle Regeneration  
      	    	    int replace = getConfig().getInt("settings.replacetime"); 
      	    	    
      	    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    	    {
      	    	      @Override
      	    	      public void run()
      	    	      {	
      	    	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	    	      }
      	    	    }, replace);
      	    	  
      	    	  	//regen time from config
      	    	  	int delay = getConfig().getInt("settings.time");
      	    	  	
      	    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	  	    {
      	  	      @Override
      	  	      public void run()
      	  	      {
      	  	    	  e.getBlock().setType(material);
      	  	      }
      	  	    }, delay);
      	    	}
      	    	   }
      	    	   
      	       }
      		  
      	    }
      	      else if (type.equals("random")) {
      	 	  Player player = e.getPlayer();
      	      Material material = e.getBlock().getType();
      	      if (getConfig().getBoolean("worlds.enabled")) {
      	    	   for (String worldname: getConfig().getStringList("worlds.list")) {
      	        		if (player.getWorld().getName().equals(worldname)) {
      	        	   for (String mat : getConfig().getStringList("random.triggerblocks")) {
      	      	  		Material listedMaterial = Material.getMaterial(mat);
      	      	  		if (material == listedMaterial) {	  
      	      	 //Handle Regeneration  
      	      	 
      	      	    int replace = getConfig().getInt("settings.replacetime"); 
      	      	    
      	      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	      	    {
      	      	      @Override
      	      	      public void run()
      	      	      {	
      	      	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	      	      }
      	      	    }, replace);
      	      	  
      	      	  	//regen time from config
      	      	  	int delay = getConfig().getInt("settings.time");
      	      	  	
      	      	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    	    {
      	    	      @Override
      	    	      public void run()
      	    	      {
      	   					// Same per-entry percent roll as random mode without WorldGuard; the
      	   					// last successful entry sets the block.
      	   					for (String mat : getConfig().getStringList("random.regenblocks")) {
      	             	    			String[] parts = mat.split(":");
      	       	    			      ThreadLocalRandom random = ThreadLocalRandom.current();
      	       	    			      int chance = random.nextInt(100);
      	          	    		      if (chance <= Integer.parseInt(parts[1])) {
      	       	    			    	
      	       	    			    	  e.getBlock().setType(Material.getMaterial(parts[0]));
      	       	    			      }
      	       	    			      
      	       	    			  } 
      	    	      }
      	    	    }, delay);
      	      	}
      	      	}
      	       }
      	    	  }
      	      }
      	      else {
      	    	  
      	    	   for (String mat: getConfig().getStringList("random.triggerblocks")) {
      	    		   		Material listedMaterial = Material.getMaterial(mat);
      	    	            
      	    	            if (material == listedMaterial) {
      	      	//Handle Regeneration  
      	    	    int replace = getConfig().getInt("settings.replacetime"); 
      	    	    
      	    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	    	    {
      	    	      @Override
      	    	      public void run()
      	    	      {	
      	    	        e.getBlock().setType(Material.getMaterial(getConfig().getString("settings.replace")));
      	    	      }
      	    	    }, replace);
      	    	  
      	    	  	//regen time from config
      	    	  	int delay = getConfig().getInt("settings.time");
      	    	  	
      	    	  	Bukkit.getScheduler().runTaskLater(this, new Runnable()
      	  	    {
      	  	      @Override
      	  	      public void run()
      	  	      {
      	  					for (String mat : getConfig().getStringList("random.regenblocks")) {
      	          	    			String[] parts = mat.split(":");
      	    	    			      ThreadLocalRandom random = ThreadLocalRandom.current();
      	    	    			      int chance = random.nextInt(100);
      	       	    		      if (chance <= Integer.parseInt(parts[1])) {
      	    	    			    	
      	    	    			    	  e.getBlock().setType(Material.getMaterial(parts[0]));
      	    	    			      }
      	  	    }
      	    	    			      
      	  	      }
      	    	  	}, delay);
      	    	 
      	      }
      		}  	     
      	  
      	      }
      	      }
      	      else if (type.equals("none")) {
      	    	  // As without WorldGuard, a 'none' mode disables the plugin at the first break
      	    	  // inside a listed region.
      	    	  Bukkit.getPluginManager().disablePlugin(this);
      	    	  
      	    	  
      	      }else {
      	    	  // An unknown mode logs this message and disables the plugin, as in the branch
      	    	  // without WorldGuard.
      	    	  Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks &3" + ver + " &4Invalid Settings configuration! Join support discord for help if needed. Shutting down..."));
      	    	  Bukkit.getPluginManager().disablePlugin(this);
      	      }
      }
    	  } else {
    		  // The check runs once per region entry, so with several entries a break inside one
    		  // region still gets this message once for each other entry whose region exists.
    		  e.getPlayer().sendMessage(ChatColor.DARK_RED + "You can't break that block here!");
    	  }
}
      else {
    	  // Logged on every break for each entry whose world has no region manager or lacks the
    	  // named region, so one bad entry keeps logging.
    	  Bukkit.getConsoleSender().sendMessage(format("&9Supreme&3Blocks&f: &4Invalid hooks.worldguard.regions configuration!"));
      }
    	  }}
  }
    
}
