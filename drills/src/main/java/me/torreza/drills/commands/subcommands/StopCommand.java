/*
 * Handles /rdrills stop (alias stopall) in two modes: a player with no extra argument stops all of
 * their own drills, while any other call is treated as the admin form that stops the drills of a
 * named online player.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.player.PlayerHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StopCommand extends SubCommand {

    private PlayerHandler playerHandler;

    public StopCommand(RampenDrills plugin, PlayerHandler playerHandler) {
        super(plugin, "rampen.drills.stop", "stop", "stopall");
        this.playerHandler = playerHandler;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Hook to allow players to stop their own drills
        if (args.length == 1 && sender instanceof Player) {
            // The node is checked through messageUtil.hasPerm directly rather than hasPermission,
            // since the admin branch below needs a different one.
            if (!messageUtil.hasPerm(sender, "rampen.drills.stop", true))
                return;

            DrillPlayer player = playerHandler.getDrillPlayer(((Player) sender).getUniqueId());
            // A missing DrillPlayer gets the error message rather than being created here.
            if (player == null)
                sender.sendMessage(messageUtil.getMessage("Command.Stop.Error"));
            else if (player.getAllDrills().isEmpty())
                sender.sendMessage(messageUtil.getMessage("Command.Stop.NoDrills"));
            else {
                player.stopAllDrills();
                sender.sendMessage(messageUtil.getMessage("Command.Stop.Stopped"));
            }
        }
        // Admin hook to allow admins to remove drills by using /rdrills stop <player>
        else {
            // Console, or a player naming a target, even themselves, lands here and needs the
            // admin node.
            if (!messageUtil.hasPerm(sender, "rampen.drills.stop.admin", false))
                return;

            // Display usage if no player was specified
            if (args.length == 1)
                sender.sendMessage(messageUtil.getMessage("Command.Stop.Usage"));
                // Stop all drills from specified player
            else {
                // Looks up an online player by name; null when no such player is found.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null || !target.isOnline())
                    sender.sendMessage(messageUtil.getMessage("Command.Stop.TargetOffline"));

                    // Stop all drills for player
                else {
                    DrillPlayer drillPlayer = playerHandler.getDrillPlayer(target.getUniqueId());
                    if (drillPlayer == null)
                        sender.sendMessage(messageUtil.getMessage("Command.Stop.Error"));
                    else {
                        drillPlayer.stopAllDrills();
                        // This message uses %player% as its placeholder, not the brace style used
                        // by the other commands.
                        sender.sendMessage(messageUtil.getMessage("Command.Stop.StoppedAdmin").replace("%player%", target.getName()));
                    }
                }
            }
        }
    }
}
