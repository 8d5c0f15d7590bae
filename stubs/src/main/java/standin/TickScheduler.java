// The stand-in server's scheduler: tasks wait in tick order and run as `tick <n>` lets ticks pass.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class TickScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private static class Task implements BukkitTask {
        final Plugin owner;
        final Runnable runnable;
        final long due;

        Task(Plugin owner, Runnable runnable, long due) {
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 1);
    }

    /** Runs the task after delay ticks; a delay under one tick waits for the next tick. */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        Task task = new Task(plugin, runnable, ticks + Math.max(1, delay));
        tasks.add(task);
        return task;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.owner == plugin);
    }

    /** Lets n ticks pass, running each task in the tick it is due, in the order scheduled. */
    public void tick(long n) {
        for (long i = 0; i < n; i++) {
            ticks++;
            List<Task> due = new ArrayList<>();
            for (Task task : tasks) {
                if (task.due <= ticks) {
                    due.add(task);
                }
            }
            due.sort(Comparator.comparingLong(task -> task.due));
            for (Task task : due) {
                if (tasks.remove(task)) {
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        // Bukkit logs a failing task's exception as a warning with its stack
                        // trace; this stub only prints the message.
                        Bukkit.getServer().print("Task of " + task.owner.getName() + " failed: " + e);
                    }
                }
            }
        }
    }
}
