/*
 * Runs one drill as a chain of scheduled Bukkit tasks. start messages the owner and enters
 * coreLoop, which stops the drill if its body or head is no longer intact. Otherwise it schedules
 * the next work task from the task handler, or, once all tasks are done, resets the handler and
 * moves the drill. Each task or move calls coreLoop again when it finishes, so at most one
 * scheduled step is pending at a time, and bukkitTask holds it for stop to cancel. The block array
 * is replaced on every move, and furnace, storage and head positions are all looked up through the
 * shape against the current array.
 */
package me.torreza.drills.drill;

import java.util.Collection;
import java.util.Map;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.shape.DrillShape;
import me.torreza.drills.drill.task.DrillTask;
import me.torreza.drills.drill.task.DrillTaskHandler;
import me.torreza.drills.drill.task.MineTaskHandler;
import me.torreza.drills.events.DrillMoveEvent;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.util.BlockUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class NormalDrill implements Drill {

	protected DrillPlayer owner;
	private RampenDrills plugin;
	private BlockFace direction;
	private Block[] drill;
	private DrillShape drillShape;
	private Drillhead drillhead;
	private DrillTaskHandler drillTaskHandler;
	private Settings settings;
	private BukkitTask bukkitTask;
	
	public NormalDrill(Block[] drill, Drillhead drillhead, BlockFace direction, DrillShape drillShape, RampenDrills plugin, Settings settings, DrillPlayer owner) {
		this.drill = drill;
		this.drillhead = drillhead;
		this.direction = direction;
		this.drillShape = drillShape;
		this.plugin = plugin;
		this.owner = owner;
		this.settings = settings;
		// Mining is the default work. setDrillTaskHandler swaps it out and must be called before
		// start, because coreLoop reads the handler on every pass.
		drillTaskHandler = new MineTaskHandler(this, plugin);
	}
	
	public void setDrillTaskHandler(DrillTaskHandler drillTaskHandler) {
		this.drillTaskHandler = drillTaskHandler;
	}
	
	@Override
	public Block getStorageBlock()
	{
		return drillShape.getStorageBlock(drill);
	}

	@Override
	public Furnace getFurnace() {
		Block furnaceBlock = drillShape.getFurnaceBlock(drill);
		if(BlockUtil.isFurnace(furnaceBlock.getType())) {
			return (Furnace) furnaceBlock.getState();
		}
		return null;
	}

	@Override
	public Drillhead getDrillhead() {
		return drillhead;
	}

	@Override
	public Block[] getDrillBlocks() {
		return drill;
	}

	@Override
	public DrillShape getDrillShape() {
		return drillShape;
	}

	@Override
	public DrillPlayer getOwner() {
		return owner;
	}
	
	@Override
	public Inventory getStorageInventory() {
		Block chest = getStorageBlock();
		if(chest != null && chest.getState() instanceof InventoryHolder) {
			return ((InventoryHolder)chest.getState()).getInventory();
		}
		return null;
	}
	
	@Override
	public int getEmptyStorageSlots() {
		Inventory storageInventory = getStorageInventory();
		if(storageInventory != null) {
			int empty = 0;
			for(ItemStack item : storageInventory.getContents()) {
				if(item == null) {
					empty++;
				}
			}
			return empty;
		}
		// -1 marks a missing storage inventory and keeps it distinct from a full one, which
		// returns 0.
		return -1;
	}

	@Override
	public Collection<ItemStack> storeItems(Collection<ItemStack> itemStacks) {
		Inventory storageInventory = getStorageInventory();
		if(storageInventory != null) {
			// Items whose type is in the owner's filter are removed from the caller's collection,
			// which must therefore be mutable. They are neither stored nor returned.
			itemStacks.removeIf((item) -> owner.getItemFilter().contains(item.getType()));
			
			Map<Integer, ItemStack> items = storageInventory.addItem(itemStacks.toArray(new ItemStack[0]));
			// addItem returns what did not fit, keyed by argument index. Those leftovers are what
			// the caller gets back, so an empty result means everything was stored.
			return items.values();
		}
		// Without storage nothing is stored, and the input comes back unfiltered.
		return itemStacks;
	}
	
	@Override
	public BlockFace getDirection() {
		return direction;
	}

	@Override
	public Location getDrillLocation()
	{
		return drillShape.getDrillheadBlock(drill).getLocation();
	}

	@Override
	public boolean isVertical()
	{
		return direction == BlockFace.DOWN || direction == BlockFace.UP;
	}
	
	@Override
	public boolean consumeFuel(short amount, short fuelRemaining) {
		Furnace furnace = getFurnace();
		// A missing furnace counts as failed fuel use, which move reports as no fuel.
		return furnace != null && plugin.getFuelHandler().consumeFuel(furnace, amount, fuelRemaining);
	}
	
	@Override
	public void start() {
		plugin.messagePlayer(owner, "Drill.StartMoving");
		coreLoop();
	}

	@Override
	public void stop() {
		// bukkitTask is null until the first task or move is scheduled. Only the latest one needs
		// cancelling, because each step schedules the next only after it runs.
		if(bukkitTask != null) 
			bukkitTask.cancel();
		owner.removeDrill(this);
	}
	
	protected void coreLoop() {
		// A handler that is not ready is treated like a broken drill: the owner is told something
		// went wrong and the drill stops.
		if(!isDrillBroken() && drillTaskHandler.isReady()) {
			if(drillTaskHandler.isDone()) {
				drillTaskHandler.reset();
				move();
			} else {
				doNextTask();
			}
		} else {
			plugin.messagePlayer(owner, "Drill.SomethingWentWrong");
			stop();
		}
	}
	
	private boolean isDrillBroken() {
		// Broken means the shape rejects the body, or the head block's material no longer matches
		// the drillhead, for example after the head was mined away.
		return !drillShape.checkDrillBody(drill) || drillShape.getDrillheadBlock(drill).getType() != drillhead.getMaterial();
	}
	
	private void doNextTask() {
		DrillTask task = drillTaskHandler.getTask();
		// Running out of tasks before the handler reports done ends the drill.
		if(task != null) {
			bukkitTask = new BukkitRunnable() {
				@Override
				public void run() {
					// A task that returns false stops the drill without sending any message.
					if(task.doTask()) {
						coreLoop();
					} else {
						stop();
					}
				}
			}.runTaskLater(plugin, task.getWaitDelay());
		}
		else {
			stop();
		}
	}
	
	private void move() {
		int fuelCost = drillhead.applyFuelModifier(settings.getDrillMoveFuelCost());
		
		// Both values are cast to short; with a move delay of 40 ticks, the second argument is 40
		// + 20 = 60. Fuel is taken before the delayed checks below, so a move that then fails them
		// has already paid.
		if(!consumeFuel((short)fuelCost, (short) (settings.getDrillMoveDelay() + 20))) {
			plugin.messagePlayer(owner, "Drill.NoFuel");
			stop();
			return;
		}
		final Drill instance = this;
		bukkitTask = new BukkitRunnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Every check is redone after the delay, because the owner, the world and the
				// drill can all change while waiting.
				if(playerIsClose() && drillShape.canMove(drill, direction, settings)
						&& !isDrillBroken() && checkExtraBlocks()) {
					DrillMoveEvent drillMoveEvent = new DrillMoveEvent(instance);
					Bukkit.getPluginManager().callEvent(drillMoveEvent);
					// A listener that cancels DrillMoveEvent stops the drill instead of moving it.
					if(drillMoveEvent.isCancelled()) {
						stop();
					} else {
						// The shape returns the moved block array, which replaces the old one for
						// every later check and lookup.
						drill = drillShape.move(drill, direction);
						coreLoop();
					}
				} else {
					plugin.messagePlayer(owner, "Drill.CantMove");
					stop();
				}
			}
		}.runTaskLater(plugin, settings.getDrillMoveDelay());
	}
	
	private boolean checkExtraBlocks() {
		// Extra blocks are checked only when the settings enable that check for the drill's
		// current orientation, vertical or horizontal.
		return !settings.shouldCheckExtraBlocks(isVertical()) || drillShape.checkExtraBlocks(drill, direction);
	}
	
	private boolean playerIsClose() {
		// Without a proximity requirement, the drill only needs its chunks loaded. An owner in
		// another world is never close, since distance throws across worlds.
		if(settings.isNeedPlayerClose()) {
			Location ownerLocation = owner.getPlayer().getLocation();
			return ownerLocation.getWorld() == getDrillLocation().getWorld()
					&& getDrillLocation().distance(ownerLocation) <= settings.getNeedPlayerCloseRange();
		}
		return drillShape.isChunkLoaded(drill);
	}
}
