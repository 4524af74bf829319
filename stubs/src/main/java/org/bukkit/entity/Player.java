// Stand-in for the Bukkit API's Player (no registry serves the Bukkit API): a player with
// permissions, an inventory, an ender chest and a location. Messages are printed as [NAME] text.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

/**
 * A class here, whereas Bukkit's Player is an interface.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27);
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private Location location;
    private boolean online = true;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        String plain = ChatColor.stripColor(message);
        messages.add(plain);
        server.print("[" + name + "] " + plain);
    }

    /** What the player was sent, colour codes removed. */
    public List<String> getMessages() {
        return messages;
    }

    /** Only permissions set true count; nothing is granted by default. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit, unlike this, also grants unset permissions whose registered default fits the
        // player, such as ones given to everyone or to operators.
        return permissions.getOrDefault(permission, false);
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions.entrySet().stream()
                .map(e -> new PermissionAttachmentInfo(e.getKey(), e.getValue()))
                .collect(Collectors.toSet());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
