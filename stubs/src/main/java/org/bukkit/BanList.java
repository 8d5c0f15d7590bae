// Stand-in for Bukkit's BanList: the server's name or IP bans, in memory.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Bukkit's BanList is an interface; this class keeps the entries itself, keyed by the exact target
 * text.
 */
public class BanList {
    public enum Type {
        NAME, IP
    }

    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    /**
     * Expires and source are ignored, so a ban here never lapses; Bukkit stores both and drops an
     * expired ban.
     */
    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(target, reason);
        entries.put(target, entry);
        return entry;
    }

    public void pardon(String target) {
        entries.remove(target);
    }

    public boolean isBanned(String target) {
        return entries.containsKey(target);
    }

    public BanEntry getBanEntry(String target) {
        return entries.get(target);
    }

    public Set<BanEntry> getBanEntries() {
        return new LinkedHashSet<>(entries.values());
    }
}
