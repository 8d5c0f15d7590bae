package standin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/** For the plug-ins' tests: another plug-in's listener, e.g. a protection plug-in's, that cancels every block break. */
public class Protection implements Listener {
    @EventHandler(priority = EventPriority.LOW)
    public void onBreak(BlockBreakEvent event) {
        event.setCancelled(true);
    }
}
