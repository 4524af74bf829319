/*
 * Registers the built-in drill shapes and turns a base block into a Drill for a player. getDrill
 * finds the drillhead for the block and checks the player's permission on it. It then narrows the
 * registered shapes to those the drillhead allows and asks each in turn to build a drill, keeping
 * the first that succeeds. The Settings and drillhead handler are created once here, and the same
 * Settings object is passed to every shape. reload refreshes both in place.
 */
package me.torreza.drills.drill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.torreza.drills.RampenDrills;
import me.torreza.drills.drill.drillhead.Drillhead;
import me.torreza.drills.drill.drillhead.DrillheadHandler;
import me.torreza.drills.drill.other.Settings;
import me.torreza.drills.drill.shape.DefaultDrillShape;
import me.torreza.drills.drill.shape.DrillShape;
import me.torreza.drills.drill.shape.EnderDrillShape;
import me.torreza.drills.drill.shape.EnderPlacementDrillShape;
import me.torreza.drills.drill.shape.LargeDrillShape;
import me.torreza.drills.drill.shape.LargePlacementDrillShape;
import me.torreza.drills.drill.shape.PlacementDrillShape;
import me.torreza.drills.exceptions.ShapeAlreadyExistsException;
import me.torreza.drills.player.DrillPlayer;
import me.torreza.drills.player.PlayerHandler;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class DrillHandler {

	private Set<DrillShape> drillShapes;
	private DrillheadHandler drillheadHandler;
	private PlayerHandler playerHandler;
	private RampenDrills plugin;
	private Settings settings;
	
	public DrillHandler(RampenDrills plugin, PlayerHandler playerHandler) {
		drillShapes = new HashSet<DrillShape>();
		this.playerHandler = playerHandler;
		this.plugin = plugin;
		settings = new Settings(plugin);
		drillheadHandler = new DrillheadHandler(plugin);
		
		drillShapes.add(new DefaultDrillShape(plugin));
		drillShapes.add(new PlacementDrillShape(plugin));
		drillShapes.add(new EnderDrillShape(plugin));
		drillShapes.add(new EnderPlacementDrillShape(plugin));
		drillShapes.add(new LargeDrillShape(plugin));
		drillShapes.add(new LargePlacementDrillShape(plugin));
	}
	
	public Drill getDrill(Block baseBlock, Player player) {
		Drillhead drillHead = drillheadHandler.getDrillhead(baseBlock);
		
		if(drillHead == null) {
			return null;
		}
		
		// A player without the drillhead's permission gets null with no log message, exactly like
		// a block that is not a drillhead.
		if(drillHead.hasPerm(player)) {
			DrillPlayer drillPlayer = playerHandler.getDrillPlayer(player.getUniqueId());
			
			Collection<DrillShape> drillShape = getShape(drillHead.getAllowedShapes());
			
			// An empty match means the drillhead lists only names that no registered shape has,
			// and this is logged as a setup problem.
			if(drillShape.size() == 0) {
				plugin.getLogger().info("Unable to find any of the following drill shapes: '"
			+ Arrays.toString(drillHead.getAllowedShapes()) + "'. Please make sure its set up correctly.");
				return null;
			}
			
			// Shapes come from a HashSet, so when more than one could build a drill at this block,
			// which one is chosen is not fixed.
			for(DrillShape shape : drillShape) {
				Drill drill = shape.getDrill(baseBlock, drillHead, settings, drillPlayer);
				
				if(drill != null) {
					return drill;
				}
			}
		}
		return null;
	}
	
	private Collection<DrillShape> getShape(String...shapeNames) {
		List<DrillShape> matchingShapes = new ArrayList<>();
		for(DrillShape drillShape : drillShapes) {
			for(String shapeName : shapeNames) {
				// The name all matches every shape. A shape is added once per matching name, so a
				// list of [all, all] yields each shape twice and getDrill simply tries it again.
				if(shapeName.equalsIgnoreCase("all") || drillShape.getShapeName().equalsIgnoreCase(shapeName)) {
					matchingShapes.add(drillShape);
				}
			}
		}
		return matchingShapes;
	}
	
	public void reload() {
		// Only drillheads and settings are reloaded; shapes, including any added through
		// addDrillShape, stay registered.
		drillheadHandler.reload();
		settings.reloadValues();
	}
	
	public void addDrillShape(DrillShape drillShape) throws ShapeAlreadyExistsException {
		// Names clash case-insensitively, so Foo and foo cannot both be registered.
		for(DrillShape shape : drillShapes) {
			if(shape.getShapeName().equalsIgnoreCase(drillShape.getShapeName())) {
				throw new ShapeAlreadyExistsException(shape.getShapeName());
			}
		}

		drillShapes.add(drillShape);
	}
}
