package me.torreza.drills.util;

import java.util.ArrayList;
import java.util.List;

import me.torreza.drills.RampenDrills;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Reads messages from the Messages section of the config and translates & colour codes.
 */
public class MessageUtil {

    private RampenDrills plugin;

    public MessageUtil(RampenDrills plugin) {
        this.plugin = plugin;
    }

    /**
     * Read from the config on every call, so a reload changes the messages. {prefix} is replaced
     * by Messages.Prefix. A missing path logs an error and returns a fixed red message.
     */
    public String getMessage(String path) {
        if (plugin.getConfig().contains("Messages." + path)) {
            String prefix = translateColors(plugin.getConfig().getString("Messages.Prefix", ""));
            return translateColors(plugin.getConfig().getString("Messages." + path).replace("{prefix}", prefix));
        }
        plugin.getLogger().severe("Was unable to find message at 'Messages." + path + "'. Please make sure your configuration is up to date!");
        return translateColors("&4Error: Message not found.");
    }

    /**
     * Sends the no-permission message only when the permission is missing; a sender that has it
     * but is not a player gets false with no message.
     */
    public boolean hasPerm(CommandSender sender, String permission, boolean needsPlayer) {
        if (sender.hasPermission(permission)) {
            return !needsPlayer || sender instanceof Player;
        } else {
            sender.sendMessage(getMessage("NoPermission"));
            return false;
        }
    }

    public static String translateColors(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Returns a new list; the given one is left unchanged.
     */
    public static List<String> translateColors(List<String> list) {
        List<String> translated = new ArrayList<>();
        for (String s : list)
            translated.add(translateColors(s));
        return translated;
    }

    /**
     * Returns fallback when s is null or not a whole number.
     */
    public static Integer parseInt(String s, Integer fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
