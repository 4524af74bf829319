// Stand-in server program (no Minecraft server can be had here): loads a plugin jar, enables it with
// its data folder under plugins/, then reads console lines until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.block.data.type.Slab;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Each line is split on whitespace and run by runLine against the one world, its players and the
 * events plugins listen for; bad numbers, names or missing words print that line's usage instead.
 */
public class StandInServer {
    private static final String LINES = "join NAME | quit NAME | perm NAME PERMISSION [false] | as NAME COMMAND ARGS... | "
            + "set X Y Z MATERIAL [top] | fill X1 Y1 Z1 X2 Y2 Z2 MATERIAL | give NAME MATERIAL [AMOUNT] [MODELDATA] | hold NAME SLOT | "
            + "tp NAME X Y Z | put X Y Z MATERIAL [AMOUNT] [MODELDATA] | click NAME X Y Z | craft NAME | tick N | look X Y Z | "
            + "inv NAME | ender NAME | stop";
    private static final Map<String, String> USAGE = Arrays.stream(LINES.split(" \\| "))
            .collect(Collectors.toMap(line -> line.split(" ")[0], line -> line));
    private final Server server;
    private final World world;

    public StandInServer(File pluginsFolder, PrintStream out) {
        server = new Server(pluginsFolder, out);
        world = server.getWorld();
    }

    public Server getServer() {
        return server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar server.jar PLUGIN.jar");
            System.exit(2);
        }
        StandInServer standIn = new StandInServer(new File("plugins"), System.out);
        standIn.server.loadPlugin(new File(args[0]));
        standIn.server.print("[Server] Done. Type stop to end.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!standIn.run(line))
                break;
        standIn.server.disablePlugins();
    }

    /** Carries out one console line; false for stop. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#"))
            return true;
        try {
            return runLine(w);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            String usage = USAGE.get(w[0].toLowerCase());
            server.print("Usage: " + (usage != null ? usage : LINES + " | COMMAND ARGS..."));
            return true;
        }
    }

    private boolean runLine(String[] w) {
        switch (w[0].toLowerCase()) {
            case "stop":
                return false;
            case "join":
                server.join(w[1]);
                break;
            case "quit":
                server.quit(player(w[1]));
                break;
            case "perm":
                // A missing third word grants the permission; any word other than true (case
                // ignored) denies it.
                player(w[1]).setPermission(w[2], w.length < 4 || Boolean.parseBoolean(w[3]));
                break;
            case "as":
                if (!server.dispatchCommand(player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length))))
                    player(w[1]).sendMessage("Unknown command. Type \"/help\" for help.");
                break;
            case "set":
                set(block(w, 1), material(w[4]), w.length > 5 && w[5].equalsIgnoreCase("top"));
                break;
            case "fill":
                // Min and max let the corners come in either order.
                for (int x = Math.min(i(w[1]), i(w[4])); x <= Math.max(i(w[1]), i(w[4])); x++)
                    for (int y = Math.min(i(w[2]), i(w[5])); y <= Math.max(i(w[2]), i(w[5])); y++)
                        for (int z = Math.min(i(w[3]), i(w[6])); z <= Math.max(i(w[3]), i(w[6])); z++)
                            world.getBlockAt(x, y, z).setType(material(w[7]));
                break;
            case "give":
                player(w[1]).getInventory().addItem(item(w, 2)).values().forEach(rest -> server.print("[Server] no room for " + rest));
                break;
            case "hold":
                player(w[1]).getInventory().setHeldItemSlot(i(w[2]));
                break;
            case "tp":
                player(w[1]).teleport(new Location(world, i(w[2]), i(w[3]), i(w[4])));
                break;
            case "put":
                put(block(w, 1), item(w, 4));
                break;
            case "click":
                click(player(w[1]), block(w, 2));
                break;
            case "craft":
                craft(player(w[1]));
                break;
            case "tick":
                server.tick(i(w[1]));
                break;
            case "look":
                look(block(w, 1));
                break;
            case "inv":
                server.print(ChatColor.stripColor("[Server] " + w[1] + " holds slot " + player(w[1]).getInventory().getHeldItemSlot() + ": " + player(w[1]).getInventory().getContentsString()));
                break;
            case "ender":
                server.print(ChatColor.stripColor("[Server] ender chest of " + w[1] + ": " + player(w[1]).getEnderChest().getContentsString()));
                break;
            default:
                // Anything else is tried as a console command; only if no command takes it does
                // the general usage print.
                if (!server.dispatchCommand(server.getConsoleSender(), String.join(" ", w)))
                    throw new IllegalArgumentException("unknown line");
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static int i(String number) {
        return Integer.parseInt(number);
    }

    private static Material material(String name) {
        return Material.valueOf(name.toUpperCase());
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(i(w[from]), i(w[from + 1]), i(w[from + 2]));
    }

    private static ItemStack item(String[] w, int from) {
        ItemStack item = new ItemStack(material(w[from]), w.length > from + 1 ? i(w[from + 1]) : 1);
        if (w.length > from + 2) {
            ItemMeta meta = item.getItemMeta();
            meta.setCustomModelData(i(w[from + 2]));
            item.setItemMeta(meta);
        }
        return item;
    }

    private static void set(Block block, Material material, boolean top) {
        block.setType(material);
        if (top) {
            Slab slab = (Slab) block.getBlockData();
            slab.setType(Slab.Type.TOP);
            block.setBlockData(slab);
        }
    }

    private void put(Block block, ItemStack item) {
        BlockState state = block.getState();
        if (state instanceof Furnace) {
            // A similar stack already in the fuel slot is merged by amount, with no max stack size
            // check, unlike addItem.
            ItemStack fuel = ((Furnace) state).getInventory().getFuel();
            if (fuel != null && fuel.isSimilar(item))
                item.setAmount(item.getAmount() + fuel.getAmount());
            ((Furnace) state).getInventory().setFuel(item);
        } else if (state instanceof InventoryHolder) {
            ((InventoryHolder) state).getInventory().addItem(item).values().forEach(rest -> server.print("[Server] no room for " + rest));
        } else {
            throw new IllegalArgumentException(block + " holds no inventory");
        }
    }

    private void click(Player player, Block block) {
        // Only a main-hand right-click with no block face is fired, and nothing in the world
        // follows from it whatever listeners decide.
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                player.getInventory().getItemInMainHand(), block, EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
    }

    private void craft(Player player) {
        // One of the held item goes in the first slot; no recipe is matched, and cancelling
        // changes only the printed line.
        CraftingInventory grid = new CraftingInventory();
        ItemStack held = player.getInventory().getItemInMainHand();
        if (held.getType() != Material.AIR) {
            ItemStack one = held.clone();
            one.setAmount(1);
            grid.setItem(0, one);
        }
        CraftItemEvent event = new CraftItemEvent(grid);
        server.getPluginManager().callEvent(event);
        server.print("[Server] crafting " + (event.isCancelled() ? "was cancelled" : "went through"));
    }

    private void look(Block block) {
        StringBuilder text = new StringBuilder("[Server] " + block.getLocation() + ": " + block.getBlockData());
        BlockState state = block.getState();
        if (state instanceof Furnace)
            text.append(" burn time ").append(((Furnace) state).getBurnTime());
        if (state instanceof InventoryHolder) {
            Inventory inventory = ((InventoryHolder) state).getInventory();
            text.append(" holds [").append(inventory.getContentsString()).append("]");
        }
        server.print(ChatColor.stripColor(text.toString()));
    }
}
