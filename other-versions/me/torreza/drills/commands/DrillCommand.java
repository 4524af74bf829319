/*
 * Handles the /rdrills command with the subcommands tool, effect, reload and debug. Each
 * subcommand checks a permission through hasPerm, which also sends the no-permission message. The
 * drill tool item is built here from the config and shared through getDrillTool. Cosmetic choices
 * are stored on the player's DrillPlayer, which the plugin looks up through the event listener.
 */
package me.torreza.drills.commands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.cosmetic.CosmeticManager;
import me.torreza.drills.cosmetic.ICosmetic;
import me.torreza.drills.util.UtilityManager;
import me.torreza.drills.util.item.ToolBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DrillCommand implements CommandExecutor {


    private RampenDrills plugin;
    private ItemStack tool;
    private UtilityManager um;
    private CosmeticManager cm;

    public DrillCommand(RampenDrills pl) {
        plugin = pl;
        um = plugin.getUtilityManager();

        // The tool is built before CosmeticManager, so getDrillTool works as soon as the
        // constructor returns.
        updateTool();

        cm = new CosmeticManager(plugin);
    }

    private void reload() {
        updateTool();
        cm.reload();
    }

    private void updateTool() {
        // Builds a new ItemStack from the current config; the listener matches held items against
        // it with isSimilar.
        tool = ToolBuilder.buildDrillTool(plugin.getConfig());
    }


    /**
     * Reload, a tool given and an effect set or turned off return true; every other branch returns
     * false, which makes Bukkit also send the usage text from plugin.yml.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            // With no arguments, the version line is sent and the result is false, so the usage
            // text follows it.
            sender.sendMessage(um.getMessage("Prefix") + plugin.getDescription().getName() + " Version: " + plugin.getDescription().getVersion() + " Made by exampleauthor");
            return false;
        }

        if (args[0].equalsIgnoreCase("tool")) {
            if (!hasPerm(sender, "rampen.drills.tool", true)) return false;
            // hasPerm with needPlayer true only passes for a Player, so this cast holds.
            Player p = (Player) sender;
            p.getInventory().addItem(tool);
            p.sendMessage(um.getMessage("Command.OnToolGive"));
            return true;
        }

        if (args[0].equalsIgnoreCase("effect")) {
            if (!hasPerm(sender, "rampen.drills.cosmetic", true)) return false;
            Player p = (Player) sender;
            if (args.length == 1) {
                p.sendMessage(um.getMessage("Command.CosmeticUsage"));
                return false;
            }

            if (args[1].equalsIgnoreCase("off")) {
                // A null cosmetic clears the effect for this player.
                plugin.getDrillPlayer(p).setCosmetic(null);
                p.sendMessage(um.getMessage("Command.CosmeticOff"));
                return true;
            }

            ICosmetic cosmetic = cm.getCosmetic(args[1]);

            if (cosmetic == null) {
                p.sendMessage(um.getMessage("Command.CosmeticTypes"));
                return false;
            }

            // A second permission check for the chosen effect uses its lowercased name, for
            // example "Flame" needs rampen.drills.cosmetic.flame.
            if (!hasPerm(p, "rampen.drills.cosmetic." + cosmetic.getName().toLowerCase(), true)) return false;
            plugin.getDrillPlayer(p).setCosmetic(cosmetic);
            p.sendMessage(um.getMessage("Command.CosmeticOn").replace("{type}", cosmetic.getName()));
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            if (!hasPerm(sender, "rampen.drills.reload", false)) return false;

            // The config is re-read first so that updateTool sees the new values. plugin.reload
            // then runs next, so the listener copies the new tool.
            plugin.reloadConfig();
            reload();
            plugin.reload();
            sender.sendMessage(um.getMessage("Command.Reload"));
            return true;
        }

        if (args[0].equalsIgnoreCase("debug")) {
            if (!hasPerm(sender, "rampen.drills.debug", false)) return false;

            plugin.debug();
            // Debug output goes to the server log, and the sender receives only the usage text.
            return false;
        }

        sender.sendMessage(um.getMessage("Command.InvalidCommand"));
        return false;
    }

    /**
     * A sender that has the permission but is not a player, when needPlayer is true, gets false
     * with no message.
     */
    private boolean hasPerm(CommandSender sender, String perm, boolean needPlayer) {
        if (sender.hasPermission(perm)) {
            return !needPlayer || sender instanceof Player;
        } else {
            sender.sendMessage(um.getMessage("NoPermission"));
            return false;
        }
    }


    public ItemStack getDrillTool() {
        return tool;
    }
}
