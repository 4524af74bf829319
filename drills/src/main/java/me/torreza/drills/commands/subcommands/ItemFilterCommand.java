package me.torreza.drills.commands.subcommands;

import java.util.StringJoiner;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.commands.SubCommand;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.EnumUtil;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemFilterCommand extends SubCommand {

    public ItemFilterCommand(RampenDrills plugin) {
        super(plugin, "rampen.drills.itemfilter", "filter", "itemfilter");
    }

    /**
     * add, clear, view and list are compared case-sensitively, while remove ignores case. Any
     * other word shows usage.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true))
            return;

        // Safe only because hasPermission was called with needsPlayer true.
        Player player = (Player) sender;
        DrillPlayer drillPlayer = plugin.getPlayerHandler().getDrillPlayer(player.getUniqueId());

        // Display usage info
        if(args.length == 1) {
            // Only the alias was given.
            sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.Usage"));
        }
        // Add item in hand to filter
        else if (args[1].equals("add")) {

            // Only the main hand is checked; an item in the off hand is ignored.
            ItemStack heldItem = player.getInventory().getItemInMainHand();
            // Do nothing if the player is not holding an item in their hand
            if (heldItem == null || heldItem.getType() == Material.AIR)
                sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.HoldItem"));
            // Add item to item filter
            else {
                // The filter stores the Material alone, so the name, amount and meta of the held
                // item play no part.
                drillPlayer.getItemFilter().add(heldItem.getType());
                sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.Added").replace("{type}", EnumUtil.getPrettyEnumString(heldItem.getType())));
            }
        }
        // Clear the players filter
        else if (args[1].equals("clear")) {
            drillPlayer.getItemFilter().clear();
            sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.Cleared"));
        }
        // Print all items in filter
        else if (args[1].equals("view") || args[1].equals("list")) {
            if (!drillPlayer.getItemFilter().isEmpty()) {
                StringJoiner joiner = new StringJoiner(", ");
                // Items are listed in the filter collection's iteration order.
                drillPlayer.getItemFilter().forEach(type -> joiner.add(EnumUtil.getPrettyEnumString(type)));
                player.sendMessage(messageUtil.getMessage("Command.ItemFilter.List").replace("{list}", joiner.toString()));
            } else
                player.sendMessage(messageUtil.getMessage("Command.ItemFilter.Empty"));
        }
        // Remove the item in hand from filter
        else if (args[1].equalsIgnoreCase("remove")) {
            // The boolean from remove picks the reply, so removing a type that is not filtered
            // reports NotFiltered.
            ItemStack heldItem = player.getInventory().getItemInMainHand();
            // Do nothing if the player is not holding an item in their hand
            if (heldItem == null || heldItem.getType() == Material.AIR)
                sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.HoldItem"));
            else {
                // Remove held item from item filter
                if (drillPlayer.getItemFilter().remove(heldItem.getType()))
                    sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.Removed").replace("{type}", EnumUtil.getPrettyEnumString(heldItem.getType())));
                else
                    sender.sendMessage(messageUtil.getMessage("Command.ItemFilter.NotFiltered").replace("{type}", EnumUtil.getPrettyEnumString(heldItem.getType())));
            }
        }
        // Display usage info
        else
            player.sendMessage(messageUtil.getMessage("Command.ItemFilter.Usage"));
    }
}
