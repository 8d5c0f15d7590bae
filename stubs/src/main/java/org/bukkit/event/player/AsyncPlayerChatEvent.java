// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line that listeners may cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event implements Cancellable {
    private final Player player;
    private boolean cancelled;

    /**
     * Carries no message, format or recipients, unlike Bukkit's event.
     */
    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
