package me.torreza.drills.util.blocks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

/**
 * Gives the plane of blocks one step ahead of a drillhead, sized by a drill size preset.
 * For example (-3, 3, -1, 1) gives the 3x3 centred on the head.
 */
public class GetNextBlocks {
    
    private int height;
    private int width;
    private int widthOffset;
    private int heightOffset;
    
    /**
     * @param height the number of rows, negated (-3 for 3 rows)
     * @param width the number of columns
     * @param widthOffset the lateral offset of the first column
     * @param heightOffset the vertical offset of the top row
     */
    public GetNextBlocks(int height, int width, int widthOffset, int heightOffset) {
        this.height = height;
        this.width = width;
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
    }
    
    /**
     * Rows run from heightOffset downwards and columns from widthOffset upwards, top row first.
     * The lateral axis is x for north/south and z for east/west. Moving up or down the plane is
     * horizontal, with rows along z.
     *
     * @param loc the location of the drillhead
     * @param direction the direction the drill moves in
     *
     * @return The locations of the blocks ahead of the drillhead.
     */
    public Location[] getNextBlockLocations(Location loc, BlockFace direction) {
        Location front = loc.clone().add(direction.getModX(), direction.getModY(), direction.getModZ());
        List<Location> locations = new ArrayList<>();
        
        for (int i = 0; i > height; i--) {
            for (int j = 0; j < width; j++) {
                int row = heightOffset + i;
                int column = widthOffset + j;
                switch (direction) {
                case UP:
                case DOWN:
                    locations.add(front.clone().add(column, 0, row));
                    break;
                case EAST:
                case WEST:
                    locations.add(front.clone().add(0, row, column));
                    break;
                default:
                    locations.add(front.clone().add(column, row, 0));
                    break;
                }
            }
        }
        
        return locations.toArray(new Location[0]);
    }
}
