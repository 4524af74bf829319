/*
 * Handles /rdrills pattern: a player picks a placement pattern by name for their DrillPlayer or
 * clears it with "none"; with no name the usage text is shown.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;
import me.torreza.drills.placement.PatternHandler;
import me.torreza.drills.placement.PlacePattern;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /<drill> pattern
 */
public class PatternCommand extends SubCommand {

    public PatternCommand(RampenDrills plugin) {
        super(plugin, "rampen.drills.pattern.select", "pattern");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // True requires a player sender, which the cast below relies on.
        if (!hasPermission(sender, true))
            return;

        Player player = (Player) sender;
        DrillPlayer drillPlayer = plugin.getPlayerHandler().getDrillPlayer(player.getUniqueId());

        // Display usage info
        if (args.length == 1) {
            player.sendMessage(messageUtil.getMessage("Command.Pattern.Usage"));
        }
        // Remove selected pattern
        else if (args[1].equalsIgnoreCase("none")) {
            // Null means no pattern is selected.
            drillPlayer.setSelectedPattern(null);
            player.sendMessage(messageUtil.getMessage("Command.Pattern.Removed"));
        } else {

            PatternHandler patternHandler = plugin.getPatternHandler();

            // A null result means no pattern by that name; a pattern whose permission is null can
            // be picked by any player holding the base permission.
            PlacePattern placePattern = patternHandler.getPattern(args[1]);
            // Check if the pattern exists
            if (placePattern == null)
                player.sendMessage(messageUtil.getMessage("Command.Pattern.NotAPattern"));

                // Check player permission
            else if (placePattern.getPermission() != null && !player.hasPermission(placePattern.getPermission()))
                player.sendMessage(messageUtil.getMessage("Command.Pattern.NoPermission"));
            else {
                // Save selected pattern
                drillPlayer.setSelectedPattern(placePattern);
                // The {pattern} placeholder echoes args[1] exactly as the player typed it.
                player.sendMessage(messageUtil.getMessage("Command.Pattern.Selected").replace("{pattern}", args[1]));
            }
        }
    }
}
