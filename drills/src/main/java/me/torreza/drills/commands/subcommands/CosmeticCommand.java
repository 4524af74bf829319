/*
 * Handles /rdrills cosmetic (alias effect): a player turns their drill cosmetic off or selects one
 * by name, provided it exists and they hold its permission.
 */
package me.torreza.drills.commands.subcommands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;
import me.torreza.drills.cosmetics.Cosmetic;
import me.torreza.drills.cosmetics.CosmeticHandler;
import me.torreza.drills.player.DrillPlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /<drill> cosmetic <type>
 */
public class CosmeticCommand extends SubCommand {

    public CosmeticCommand(RampenDrills plugin) {
        super(plugin,"rampen.drills.cosmetic", "cosmetic", "effect");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The true flag asks hasPerm for a player sender, which the Player cast below relies on.
        if (!hasPermission(sender, true))
            return;

        Player p = (Player) sender;

        // Display usage info
        if (args.length < 2)
            sender.sendMessage(messageUtil.getMessage("Command.Cosmetic.Usage"));
        else {
            // Only args[1] is read; anything after it is ignored.
            DrillPlayer player = plugin.getPlayerHandler().getDrillPlayer(p.getUniqueId());
            // Disable cosmetics
            if (args[1].equalsIgnoreCase("off")) {
                // "off" is matched case-insensitively and clears the choice by storing null.
                player.setCosmetic(null);
                sender.sendMessage(messageUtil.getMessage("Command.Cosmetic.Disabled"));
            // Enable cosmetic
            } else {

                CosmeticHandler cosmeticHandler = plugin.getCosmeticHandler();
                // The cosmetic type specified
                Cosmetic cosmetic = cosmeticHandler.getCosmetic(args[1]);
                // Checks run in order, unknown name first and then the cosmetic's own permission,
                // so a player only sees NoPermission for a cosmetic that exists.
                if (cosmetic == null)
                    sender.sendMessage(messageUtil.getMessage("Command.Cosmetic.InvalidType"));
                else if (!cosmetic.hasPermission(p))
                    sender.sendMessage(messageUtil.getMessage("Command.Cosmetic.NoPermission"));
                else{
                    // Set effect
                    player.setCosmetic(cosmetic);

                    // The {type} placeholder is filled with the cosmetic's name rather than the
                    // text typed.
                    sender.sendMessage(messageUtil.getMessage("Command.Cosmetic.Enabled").replace("{type}", cosmetic.getName()));
                }
            }
        }
    }
}
