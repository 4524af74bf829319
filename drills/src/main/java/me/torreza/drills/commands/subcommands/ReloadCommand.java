/*
 * Handles /rdrills reload by calling the plugin's reload and then confirming to the sender.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends SubCommand {

    public ReloadCommand(RampenDrills plugin) {
        super(plugin, "rampen.drills.reload", "reload");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // False lets console run it as well as players.
        if (!hasPermission(sender, false))
            return;

        plugin.reload();
        sender.sendMessage(messageUtil.getMessage("Command.Reload"));
    }
}
