package me.torreza.drills.drill.drillhead;

import java.util.HashMap;
import java.util.HashSet;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.util.blocks.GetBlockDelay;
import me.torreza.drills.util.blocks.GetNextBlocks;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Builds the size presets and drillheads from config. reload() clears and rebuilds both.
 */
public class DrillheadHandler {
	
	private HashSet<Drillhead> drillHeads = new HashSet<>();
	private HashMap<String,GetNextBlocks> nextBlocks = new HashMap<>();
	private RampenDrills plugin;
	private GetBlockDelay gbd;
	
	public DrillheadHandler(RampenDrills pl){
		plugin = pl;
		gbd = new GetBlockDelay(plugin);
		reload();
	}
	
	public void reload(){
		drillHeads.clear();
		nextBlocks.clear();
		gbd.reloadValues();
		
		// Shared by every head; each applies its own fuel modifier.
		int digFuelCost = plugin.getConfig().getInt("Drill.FuelCost.OnDig");
		
		ConfigurationSection cfgs = plugin.getConfig().getConfigurationSection("DrillSizes");
		for(String s : cfgs.getKeys(false)){
			int height = cfgs.getInt(s+".Height");
			int width = cfgs.getInt(s+".Width");
			String wInput = cfgs.getString(s + ".WidthOffset", "auto");
			
			// Minimum size is 2 high by 3 wide; smaller values are raised, not rejected.
			if(height < 2){
				plugin.getLogger().info("Height cannot be less than 2! Setting it to 2.");
				height = 2;
			}
			if(width < 3){
				plugin.getLogger().info("Width cannot be less than 3! setting it to 3.");
				width = 3;
			}
			
			int wOffset;
			if(wInput.equalsIgnoreCase("auto")){
				// Half the width rounded down: width 5 gives 2, stored as -2 below.
				wOffset = Math.floorDiv(width, 2); //make it calculate its own.
			}else{
				try{
					wOffset = Integer.parseInt(wInput);
				}catch(NumberFormatException e){
					plugin.getLogger().info("Unable to parse number from width offset with value '"+wInput+"', Please make sure its a valid number, or set it to 'auto'");
					wOffset = Math.floorDiv(width, 2);
				}
			}
			
			// The offset is always zero or negative, so a configured 2 and -2 give the same
			// result.
			if(wOffset > 0)
				wOffset *= -1;
			
			// Height 3 gives hOffset 1 and height -3. With Width 3 and an auto offset this matches
			// the built-in Default below.
			int hOffset = height - 2;
			
			height *= -1; 
			
			GetNextBlocks gnb = new GetNextBlocks(height, width,
					wOffset, 
					hOffset);
			nextBlocks.put(s, gnb);
		}
		
		// A config entry named Default takes the place of this fallback.
		if(!(nextBlocks.containsKey("Default"))){
			plugin.getLogger().info("[Debug Message] Default size did not exist! Creating it.");
			int height = -3;
			int width = 3;
			int wOffset = -1;
			int hOffset = 1;
			GetNextBlocks gnb = new GetNextBlocks(height, width,
					wOffset, 
					hOffset);
			nextBlocks.put("Default",gnb);
		}
		
		ConfigurationSection cs = plugin.getConfig().getConfigurationSection("DrillHeads");
		for(String s : cs.getKeys(false)){
			Material m = Material.getMaterial(s);

			//Fail conditions
			if(m == null || !m.isBlock() || !m.isSolid()){
				plugin.getLogger().info("Invalid Material '"+s+"' for drillhead, skipping it.");
				continue;
			}
			
			double fm = cs.getDouble(s+".FuelModifier");
			double sm = cs.getDouble(s+".SpeedModifier");
			boolean silk = cs.getBoolean(s+".SilkTouch");
			String permission = cs.getString(s+".Permission");
			String size = cs.getString(s+".Size");
			String[] shapes = cs.getStringList(s+".Shapes").toArray(new String[0]);
			
			GetNextBlocks gnb = nextBlocks.get(size); //get the block rotator
			
			//Set the permission to a valid value.
			permission = (permission != null ? (permission.isEmpty() ? null : "rampen.drills."+permission) : null);
			
			if(gnb == null){ // this will set the block rotator to default value if it couldnt find what the config is set to
				// A missing Size falls back without a log; only an unknown name is logged.
				if(!(size == null || size.isEmpty())) //unable to find size gnb for drillhead, set it too default.
					plugin.getLogger().info("Was unable to find size preset '"+size+"' for drillhead '"+m.toString()+"', using default.");
				gnb = nextBlocks.get("Default");
			}
			
			// Zero modifiers are kept, only logged.
			if(fm == 0 || sm == 0)
				plugin.getLogger().info("Fuel Modifier or Speed Modifier was at 0, if this is not intentional some number(s) might be invalid.");
			
			Drillhead dh = (silk ? new SilktouchDrillhead(m, fm, sm, permission, gnb, shapes, digFuelCost, gbd, plugin.getSettings())
					: new BasicDrillhead(m, fm, sm, permission, gnb, shapes, digFuelCost, gbd, plugin.getSettings()));
			drillHeads.add(dh);
		}
	}
	
	/**
	 * Tries to find a drillhead in the set that matches the Block Material
	 * @param block The block whose material should be matched, for example an IRON_BLOCK
	 * @return The drillhead if there was a drillhead for the material given, null otherwise
	 */
	public Drillhead getDrillhead(Block block){
		// Returns null when the block is not a drillhead.
		for(Drillhead drillhead : drillHeads)
			if(drillhead.getMaterial() == block.getType())
				return drillhead;
		return null;
	}

}
