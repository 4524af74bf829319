/*
 * Sends the configured help text followed by a grey line with the plugin's name and version from
 * its description.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand extends SubCommand {


    public HelpCommand(RampenDrills plugin) {
        // A null permission opens it to every sender, and execute makes no permission check, so
        // console can use it too.
        super(plugin, null, "help", "?", "h");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String msg = messageUtil.getMessage("Command.Help");

        msg += ChatColor.GRAY + plugin.getDescription().getName() + " Version: " + plugin.getDescription().getVersion() + " Made by examplemaker";
        sender.sendMessage(msg);
    }
}
