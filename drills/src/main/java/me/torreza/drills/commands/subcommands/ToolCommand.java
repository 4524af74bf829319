/*
 * Handles /rdrills tool, giving the player a copy of the configured drill tool unless the drill
 * tool requirement is turned off.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ToolCommand extends SubCommand {

    public ToolCommand(RampenDrills plugin) {
        super(plugin, "rampen.drills.tool", "tool");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true))
            return;

        // Check if drill tool is disabled
        if(!plugin.getSettings().isRequireDrillTool()){
            sender.sendMessage(messageUtil.getMessage("Command.OnToolDisabled"));
            return;
        }

        Player player = (Player) sender;
        // Copies the stored template so the item put in the inventory is not the same instance the
        // plugin keeps and rebuilds on reload.
        ItemStack tool = new ItemStack(plugin.getDrillTool());
        player.getInventory().addItem(tool);
        player.sendMessage(messageUtil.getMessage("Command.OnToolGive"));
    }
}
