// Stand-in for Bukkit's Player: an online player; what reaches the player prints as "[name] ...".
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    private final InetSocketAddress address;
    private Location location;
    private boolean allowFlight;

    public Player(String name, String ip, World world) {
        super(name);
        this.address = new InetSocketAddress(ip, 25565);
        this.location = new Location(world, 0, 64, 0);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message);
    }

    /** An operator has every permission, anyone else none. */
    @Override
    public boolean hasPermission(String permission) {
        // The permission argument is ignored; Bukkit checks it against the player's permission
        // attachments and the permission's declared default.
        return Bukkit.getServer().isOp(getName());
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public String getDisplayName() {
        return getName();
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // Nothing can refuse the move here; Bukkit fires PlayerTeleportEvent first and returns
        // false when that event is cancelled.
        this.location = location;
        sendMessage("teleported to " + location);
        return true;
    }

    public void kickPlayer(String reason) {
        sendMessage("Kicked: " + reason);
        Bukkit.getServer().quit(this);
    }

    /** Says the text in chat, or runs it as a command when it starts with "/". */
    public void chat(String text) {
        Bukkit.getServer().chat(this, text);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        sendMessage("particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
    }

    public void setGameMode(GameMode gameMode) {
        sendMessage("game mode " + gameMode);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        sendMessage("flight " + (allowFlight ? "on" : "off"));
    }
}
