package me.torreza.drills.logic;

import java.util.Collection;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.events.DrillBreakEvent;
import me.torreza.drills.logic.drillhead.IDrillhead;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.UtilityManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs one drill as a chain of delayed tasks: mine each location of toMine in turn, rescan them,
 * then move and repeat. Only the latest scheduled step is held in task, and that is the one
 * stopDrill cancels.
 */
public class Drill implements IDrill {

	private DrillPlayer p;
	private IDrillhead headType;
	private RampenDrills plugin;
	private UtilityManager um;
	private int nextBlock = 0;
	private Location[] toMine;
	private BlockFace direction;
	private Block[] drill;
	private BukkitTask task;

	/**
	 * This is the place where the core part of the plugin is called, it controls the dig speed etc
	 * This drill also doesn't care about which direction its being build nor if the user still has permission
	 * If it detects that the block at [0] in the drill array is no longer the drill head, it stops the drill.
	 */
	public Drill(DrillPlayer p, Block[] drill, BlockFace direction, IDrillhead headType, RampenDrills plugin){
		p.addDrill(this); //Auto cleanup (drill gets removed when it stops too)
		this.p = p;
		this.drill = drill;
		this.headType = headType;
		this.plugin = plugin;
		this.direction = direction;
		this.um = plugin.getUtilityManager();
		this.nextBlock = 0;
		// The first step runs Drill.MoveDelay ticks later, not at once.
		startDrill();
	}

	private void startDrill() {
		task = new BukkitRunnable() {
			@Override
			public void run() {
				coreLoop();
			}
		}.runTaskLater(plugin, plugin.getConfig().getLong("Drill.MoveDelay"));
	}

	private void coreLoop(){
		// toMine is null at start and after every move, so it is rebuilt from the head's current
		// location.
		if(toMine == null)
			toMine = headType.getNextBlocks(drill[0].getLocation(), direction);
		
		if(drill[0].getType() != headType.getMaterial()){ //make sure the drill hasnt been updated by accident.
			p.sendMessage(um.getMessage("Drill.SomethingWentWrong"));
			stopDrill();
			return;
		}
				
		if(nextBlock > toMine.length-1){
			/*
			 * In this case we're 'done' with the current task and now we'll need to scan all blocks we've gone through again and verify that all
			 * are empty. If its not we'll jump back into mining it, after that we'll re-attempt to move the drill.
			 * 
			 * After a successful move the block scan is cleared so it gets recalculated.
			 */
			task = new BukkitRunnable() {
				@Override
				public void run(){
					if(!um.checkDrill(drill)){ //If at any point in time checkDrill returns false the drill and its relative blocks are no longer the same as before.
						p.sendMessage(um.getMessage("Drill.SomethingWentWrong"));
						stopDrill();
						return;
					}
					if(drill[0].getType() != headType.getMaterial()){ //make sure the drill hasnt been updated by accident.
						p.sendMessage(um.getMessage("Drill.SomethingWentWrong"));
						stopDrill();
						return;
					}
					for(Location check : toMine){ //Empty and liquid blocks count as cleared.
						Block b = check.getBlock();
						if(!(b.isEmpty()) && !(b.isLiquid())){
							// Mining restarts from the first location, so blocks already cleared
							// are visited again.
							nextBlock = 0;
							coreLoop();
							return;
						}
					}
					
					// nextBlock is not reset here. While it is past the end of the new toMine,
					// coreLoop goes straight to the rescan, which sets it to 0 if any block needs
					// mining. If move fails, nothing is scheduled, since move has already stopped
					// the drill.
					if(move()){ //try to move our drill, if successful start up the scan methods again
						toMine = null;
						coreLoop();
					}
				}
			}.runTaskLater(plugin, plugin.getConfig().getLong("Drill.MoveDelay"));
	
			
		}else{
			Block block = toMine[nextBlock].getBlock();
			Long delay = um.getBlockDelay(p, block);
			if(delay == null){  //unable to find the speed value according to the config, so we cannot mine it.
				p.sendMessage(um.getMessage("Drill.CantMine"));
				stopDrill();
				return;
			}
			// Only the break timing uses the modified delay; mineBlock computes its fuel argument
			// from the unmodified one.
			delay = headType.applySpeedModifier(delay);
			task = new BukkitRunnable() {

				@Override
				public void run() {
					if(mineBlock(block)){ //attempt to mine the block and add its drops to the storage
						nextBlock++;
						coreLoop();
						return;
					}
					/*
					 * If the block breaking failed, it sends the error message by itself and internally stops the drill
					 */
				}
			}.runTaskLater(plugin, delay);
		}
		
		
	
	}
	
	@Override
	public void stopDrill(){
		// Every path that calls this returns without scheduling another step, so cancelling the
		// pending task ends the chain.
		if(task != null)
			task.cancel();
		p.removeDrill(this);
	}
	
	/*
	 * 0 = Location of the drill head block.
	 * 1 = Chest block
	 * 2 = Furnace block
	 * 3 = First chunk block facing 90 degrees counterclockwise from the direction its facing
	 * 4 = First chunk block facing 90 degrees clockwise from the direction its facing
	 *
	 */
	private boolean mineBlock(Block block){
		// digCheck has already sent the player its message.
		if(!digCheck(block, false)){
			stopDrill();
			return false;
		}
		
		Long delay = um.getBlockDelay(p, block);
		if(delay == null){  //unable to find the speed value according to the config, so we cannot mine it.
			p.sendMessage(um.getMessage("Drill.CantMine"));
			stopDrill();
			return false;
		}
		
		// The last argument passed to removeFuel is delay * 2 + 5.
		/*
		 * If its air we'll remove less fuel as we're just moving.
		 */
		if(block.getType() == Material.AIR){
			// Moving through air costs a flat 1, not scaled by the head's FuelModifier. With a
			// delay of 20 ticks the last argument is 45.
			if(!um.removeFuel(drill[2], 1, Math.round(delay*2)+5)){
				p.sendMessage(um.getMessage("Drill.NoFuel"));
				stopDrill();
				return false;
			}
		}else{
			int fuelCost = plugin.getConfig().getInt("Drill.FuelCost.OnDig"); //Get the amount of fuel we will remove when digging
			if(!um.removeFuel(drill[2], headType.applyFuelModifier(fuelCost), Math.round(delay*2)+5)){
				p.sendMessage(um.getMessage("Drill.NoFuel"));
				stopDrill();
				return false;
			}
		}
		
		// Fuel is already taken at this point, so a stop from the chest or event checks still
		// costs this step's fuel.
		if(drill[1].getType() != Material.CHEST){
			p.sendMessage(um.getMessage("Drill.SomethingWentWrong"));
			stopDrill();
			return false;
		}
		Inventory chestInventory = ((Chest)drill[1].getState()).getInventory();
		
		// Stops only when no slot is empty; room left in partly filled stacks is not counted.
		if(chestInventory.firstEmpty() == -1){
			p.sendMessage(um.getMessage("Drill.NoStorage"));
			stopDrill();
			return false;
		}
		
		Collection<ItemStack> drops = headType.getDrops(block);

		// Listeners may cancel the break or change the drops. What gets stored is bE.getDrops()
		// after they ran.
		DrillBreakEvent bE = new DrillBreakEvent(block, p.getPlayer(), drops);
		Bukkit.getPluginManager().callEvent(bE);
		if(bE.isCancelled()){
			p.sendMessage(um.getMessage("Drill.CantMine"));
			stopDrill();
			return false;
		}
		
		// playCosmetic runs while the block still has its old type.
		p.playCosmetic(block);
		block.setType(Material.AIR);
		for(ItemStack item : bE.getDrops()){
			if(item != null)
				// What does not fit is dropped at the mined block.
				for(ItemStack left : chestInventory.addItem(item).values())
					block.getWorld().dropItemNaturally(block.getLocation(), left);
		}
		return true;
	}
	
	private boolean move(){
		// For a move, chunk loading is checked around the whole drill, not just the head.
		if(!moveCheck()){
			stopDrill();
			return false;
		}
		int fuelCost = plugin.getConfig().getInt("Drill.FuelCost.OnMove"); //Get the amount of fuel we will remove when moving
		// allow for drillhead fuel modifications.
		fuelCost = headType.applyFuelModifier(fuelCost);
		// Move fuel is taken before moveDrill is tried, so a failed move still costs it.
		if(!um.removeFuel(drill[2], fuelCost, 100)){
			p.sendMessage(um.getMessage("Drill.NoFuel"));
			stopDrill();
			return false;
		}
		
		Furnace furnace = (Furnace) drill[2].getState();
		Chest chest = (Chest) drill[1].getState();
		
		org.bukkit.material.Furnace furData = (org.bukkit.material.Furnace) furnace.getData();
		org.bukkit.material.Chest chestData = (org.bukkit.material.Chest) chest.getData();
		
		// Burn time, data and contents are read from the old blocks so they can be put on the
		// moved ones.
		short burnTime = furnace.getBurnTime();
		
		ItemStack[] chestContents = chest.getInventory().getContents();
		ItemStack[] furnaceContents = furnace.getInventory().getContents();
		
		// Emptied before moving, so during the move the items exist only in these arrays. On
		// failure they are written back into the old blocks.
		chest.getInventory().clear();
		furnace.getInventory().clear();
		
		if(!um.moveDrill(this, direction)){
			p.sendMessage(um.getMessage("Drill.SomethingWentWrong"));
			chest.getInventory().setContents(chestContents);
			furnace.getInventory().setContents(furnaceContents);
			stopDrill();
			return false;
		}
		
		/*
		 * Refresh the drill block references after the move.
		 */
		drill = um.updateDrill(drill, direction);
		
		// drill now holds the moved blocks, so these states belong to the new chest and furnace.
		Chest newChest = (Chest) drill[1].getState();
		Furnace newFurnace = (Furnace) drill[2].getState();
		
		// set data for inventories..
		newChest.setData(chestData);
		newChest.update();
		
		// Burn time is carried over so the furnace keeps burning after the move.
		newFurnace.setBurnTime(burnTime);
		newFurnace.setData(furData);
		newFurnace.update();
		
		//Set the inventory contents.
		newChest.getInventory().setContents(chestContents);
		newFurnace.getInventory().setContents(furnaceContents);
		return true;
	}
	
	/**
	 * checks if we can mine a block
	 * @param b the block to check
	 * @param checkEntireDrill if it should check entire drill too
	 * @return TRUE if we can mine it
	 */
	private boolean digCheck(Block b, boolean checkEntireDrill){
		//Main checks before we mine anything.
		if(plugin.getConfig().getBoolean("Drill.NeedPlayerClose")){ //check player
			// With NeedPlayerClose on, only distance is checked, and chunk loading and
			// checkEntireDrill are ignored.
			boolean wasClose = um.isPlayerClose(p.getPlayer(), b);
			if(!wasClose)
				p.sendMessage(um.getMessage("Drill.TooFarAway")); //send a message to player in case its false.
			return wasClose;
		}else{
			// A move needs the chest, both side blocks and the blocks two ahead of them loaded. A
			// dig needs only the chest and the target.
			boolean isLoaded = (checkEntireDrill ? 
						isLoaded(drill[1], drill[3], drill[4], drill[3].getRelative(direction, 2), drill[4].getRelative(direction, 2)) 
					  : isLoaded(drill[1], b));
			
			if(!isLoaded)
				p.sendMessage(um.getMessage("Drill.Unloaded")); //send a message to player in case its false.
			return isLoaded;
		}
	}
	

	/*
	 * Since we want to do more thorough checking than mining it we will differentiate between the two.
	 * This methods pretty much does the same as @digcheck but it doesnt care about the drillhead position specifically but the whole thing.
	 */
	private boolean moveCheck(){
		return digCheck(drill[0], true);
	}
	
	/**
	 * @param blocks Blocks to check.
	 * @return true if all are loaded, false otherwise.
	 */
	private boolean isLoaded(Block... blocks){
		for(Block b : blocks)
			if(!b.getWorld().isChunkLoaded(b.getX() >> 4, b.getZ() >> 4)) return false;
		return true;
	}
	
	@Override
	public Location getDrillLocation() {
		return drill[0].getLocation();
	}
	
	@Override
	public Block[] getDrill() {
		// Returns the field itself, not a copy. After a move it refers to whatever updateDrill
		// returned.
		return drill;
	}
	
	@Override
	public boolean isVertical(){
		return direction == BlockFace.DOWN || direction == BlockFace.UP;
	}

}
