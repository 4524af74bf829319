/*
 * Dispatches /rdrills to one of a fixed set of subcommands, chosen by the first argument, falling
 * back to help when none is given.
 */
package me.torreza.drills.commands;

import java.util.HashSet;
import java.util.Set;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.subcommands.CosmeticCommand;
import me.torreza.drills.commands.subcommands.HelpCommand;
import me.torreza.drills.commands.subcommands.ItemFilterCommand;
import me.torreza.drills.commands.subcommands.PatternCommand;
import me.torreza.drills.commands.subcommands.ReloadCommand;
import me.torreza.drills.commands.subcommands.StopCommand;
import me.torreza.drills.commands.subcommands.ToolCommand;
import me.torreza.drills.util.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DrillCommand implements CommandExecutor {

    /**
     * The registered subcommands have no overlapping aliases, so HashSet's unspecified iteration
     * order doesn't change which one matches.
     */
    private Set<SubCommand> subCommands = new HashSet<>();
    private MessageUtil messageUtil;

    public DrillCommand(RampenDrills plugin) {

        messageUtil = plugin.getMessageUtil();

        subCommands.add(new HelpCommand(plugin));
        subCommands.add(new ToolCommand(plugin));
        subCommands.add(new ReloadCommand(plugin));
        subCommands.add(new CosmeticCommand(plugin));
        subCommands.add(new PatternCommand(plugin));
        subCommands.add(new ItemFilterCommand(plugin));
        subCommands.add(new StopCommand(plugin, plugin.getPlayerHandler()));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // get sub-command
        SubCommand subCommand = getSubCommand(args.length == 0 ? "help" : args[0].toLowerCase());

        if (subCommand != null){
            // If a subcommand was found, execute it
            subCommand.execute(commandSender, args);
        }
        else{
            // Subcommand unknown
            commandSender.sendMessage(messageUtil.getMessage("Command.Unknown"));
        }
        // Always true, so Bukkit never sends the plugin.yml usage text; unknown input gets the
        // configured message instead.
        return true;
    }

    /**
     * Linear scan using each subcommand's case-insensitive alias check; null when nothing matches.
     */
    private SubCommand getSubCommand(String cmd) {
        for (SubCommand subCommand : subCommands) {
            if (subCommand.isAlias(cmd))
                return subCommand;
        }
        return null;
    }
}
