package me.torreza.drills.commands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.util.MessageUtil;

import org.bukkit.command.CommandSender;

/**
 * Base class for subcommands for the main RampenDrills command (/rdrills)
 */
public abstract class SubCommand {
    protected MessageUtil messageUtil;
    protected RampenDrills plugin;

    private String permission;
    /**
     * Aliases are matched ignoring case. A subcommand with no aliases can never be reached.
     */
    private String[] aliases;


    /**
     * Aliases are varargs, so one subcommand can answer to several words, such as help, ? and h.
     */
    public SubCommand(RampenDrills plugin, String permission, String... aliases){
        this.permission = permission; // All commands needs a permission, but inputting null here allows all players to access the command; use with care!
        this.aliases = aliases; // The secondary argument required to call this subcommand
        this.plugin = plugin;
        this.messageUtil = plugin.getMessageUtil();
    }

    /**
     * Called whenever the subcommand is typed, override to add this subcommands logic
     */
    public abstract void execute(CommandSender sender, String[] args);

    /**
     * Checks if the given string is alias to the subcommand
     * @param cmd The string to check
     * @return True if given string is an alias
     */
    boolean isAlias(String cmd){
        for (String alias : aliases) if (alias.equalsIgnoreCase(cmd)) return true;

        return false;
    }

    /**
     * Returns if a sender has permission to execute the subcommand class
     * @param sender The sender to check for permission
     * @param needsPlayer the sender needs to be a player
     * @return True if the sender has permission
     */
    protected boolean hasPermission(CommandSender sender, boolean needsPlayer) {
        // A null permission skips the check completely, including the needsPlayer requirement.
        // Otherwise both are decided by messageUtil.hasPerm.
        return permission == null || messageUtil.hasPerm(sender, permission, needsPlayer);
    }
}
