// Stand-in for Bukkit's BukkitScheduler: tasks that run when the server's tick count reaches them.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    void cancelTasks(Plugin plugin);
}
