// Stand-in for the Bukkit API's PluginCommand (no registry serves the Bukkit API): a command from a
// plugin's plugin.yml and the executor it hands on to.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it answers false the sender gets the usage text, as a server does. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null)
            return false;
        boolean handled = executor.onCommand(sender, this, label, args);
        if (!handled && !getUsage().isEmpty())
            sender.sendMessage(getUsage().replace("<command>", label));
        return handled;
    }
}
