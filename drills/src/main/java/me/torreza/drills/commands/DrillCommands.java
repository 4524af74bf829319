/*
 * Handles the drill plugin's chat command. With no arguments it shows the plugin name and version,
 * "tool" gives the player the drill item, and "effect <type>" picks or clears a block-break
 * cosmetic. Each branch checks a permission node, then replies with a config message through
 * grabString. The tool item is built once from config and kept static so the right-click listener
 * can match held items against it. Cosmetic choices go into CosmeticToggle's shared static map.
 */
package me.torreza.drills.commands;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.cosmetic.toggle.CosmeticToggle;
import me.torreza.drills.util.item.ToolBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DrillCommands implements CommandExecutor{

	private RampenDrills plugin;
	private CosmeticToggle cosmetic;
	/**
	 * Static and rebuilt by each new DrillCommands; InteractEvent compares clicked items to it
	 * with isSimilar.
	 */
	public static ItemStack tool;
	
	public DrillCommands(RampenDrills pl) {
		plugin = pl;
		cosmetic = new CosmeticToggle();
		tool = ToolBuilder.buildDrillTool(plugin.getConfig());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The label is the alias that was typed, so only these four names are handled; any other
		// label falls through to the final return false.
		if(label.equalsIgnoreCase("rdrills") || label.equalsIgnoreCase("rdrill") || label.equalsIgnoreCase("drill") || label.equalsIgnoreCase("drills")){
			
			//Show plugin info if no arguments are entered.
			if(args.length == 0){
				sender.sendMessage(grabString("Prefix") + plugin.getDescription().getName() +  " Version: " + plugin.getDescription().getVersion() + " Made by drillmaker");
				return false;
			}
			
			//Tool Command
			if(args[0].equalsIgnoreCase("tool") && sender.hasPermission("rampen.drills.tool")){
				if(sender instanceof Player){
					Player p = Bukkit.getPlayer(sender.getName());
					p.getInventory().addItem(tool);
					p.sendMessage(grabString("OnToolGive"));
					return false;
				}
			}
			
			//Cosmetic Command
			else if(args[0].equalsIgnoreCase("effect") && sender.hasPermission("rampen.drills.cosmetic") && CosmeticToggle.enabled){
				if(sender instanceof Player){
					Player p = Bukkit.getPlayer(sender.getName());
					
					//If no type is given.
					if(args.length == 1){
						p.sendMessage(grabString("CosmeticUsage"));
						return false;
					}
					
					//Explosion
					else if(args[1].equalsIgnoreCase("Explosion")){
						if(!p.hasPermission("rampen.drills.cosmetic.explosion")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Explosion");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "explosion"));
					}
					
					//Ender
					else if(args[1].equalsIgnoreCase("Ender")){
						if(!p.hasPermission("rampen.drills.cosmetic.ender")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Ender");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "ender"));
					}
					
					//Lava
					else if(args[1].equalsIgnoreCase("Lava")){
						if(!p.hasPermission("rampen.drills.cosmetic.lava")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Lava");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "Lava"));
					}
					
					//Crit
					else if(args[1].equalsIgnoreCase("Crit")){
						if(!p.hasPermission("rampen.drills.cosmetic.crit")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Crit");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "crit"));
					}
					
					//Snow
					else if(args[1].equalsIgnoreCase("Snow")){
						if(!p.hasPermission("rampen.drills.cosmetic.snow")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Snow");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "snow"));
					}
					
					//Happy
					else if(args[1].equalsIgnoreCase("Happy")){
						if(!p.hasPermission("rampen.drills.cosmetic.happy")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Happy");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "happy"));
					}
					
					//Spell
					else if(args[1].equalsIgnoreCase("Spell")){
						if(!p.hasPermission("rampen.drills.cosmetic.spell")){
							p.sendMessage(grabString("CosmeticNoPermission"));
							return false;
						}
						cosmetic.setCosmetic(p, "Spell");
						p.sendMessage(grabString("CosmeticOn").replace("{type}", "spell"));
					}
					

					//Off
					else if(args[1].equalsIgnoreCase("off")){
						// Needs only the base cosmetic permission; removing the entry makes
						// hasEnabled return false.
						cosmetic.removeCosmetic(p);
						p.sendMessage(grabString("CosmeticOff"));
					}
					
					//Type does not exist.
					else{
						p.sendMessage(grabString("CosmeticTypes"));
					}
					
					//Function Complete
					return false;
				}
			}
			
			//Send if unknown argument or no permission
			else{
				sender.sendMessage(grabString("NoPermission"));
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Translates '&' color codes in both the Prefix value and the message at the given key, then
	 * substitutes {prefix}; e.g. Prefix "&a[D] " and "{prefix}&cDone" give "§a[D] §cDone".
	 */
	private String grabString(String msg){
		String prefix = plugin.getConfig().getString("Prefix");
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		
		String rmsg = plugin.getConfig().getString(msg);
		rmsg = ChatColor.translateAlternateColorCodes('&', rmsg).replace("{prefix}", prefix);
		return rmsg;
	}
}
