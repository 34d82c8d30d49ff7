// Stand-in server's console (see README): run in a server folder, it loads every jar in plugins/,
// enables them, plays each line of standard input until "stop" or the end of input, then disables
// them. The lines are listed in README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(jar.toURI().toURL());
		}
		server.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				run(server, line.trim());
			} catch (RuntimeException e) {
				server.print("Cannot do '" + line + "': " + e);
			}
		}
		server.disablePlugins();
	}

	static void run(Server server, String line) {
		String[] words = line.split(" +");
		Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
		PluginManager events = server.getPluginManager();
		switch (words[0]) {
		case "join" -> server.join(words[1]);
		case "op", "deop" -> server.setOp(words[1], words[0].equals("op"));
		case "as" -> server.dispatchCommand(player, line.split(" +", 3)[2]);
		case "kill" -> events.callEvent(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(words[2].toUpperCase()), player)));
		case "break" -> events.callEvent(new BlockBreakEvent(player));
		case "place" -> events.callEvent(new BlockPlaceEvent(player));
		case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.matchMaterial(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
		case "fill" -> {
			while (player.getInventory().firstEmpty() >= 0) {
				player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack(Material.matchMaterial(words[2])));
			}
		}
		case "rightclick" -> events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		case "click" -> {
			InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory().getItem(Integer.parseInt(words[2])));
			events.callEvent(click);
			server.print(click.isCancelled() ? "click cancelled" : "click not cancelled");
		}
		case "view" -> print(server, player.getOpenInventory());
		case "items" -> {
			print(server, player.getInventory());
			server.print("dropped where " + player.getName() + " stands:");
			print(server, player.getWorld().getDropped(player.getLocation()), 0);
		}
		default -> server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private static void print(Server server, Inventory inventory) {
		server.print(inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			print(server, inventory.getItem(slot) == null ? List.of() : List.of(inventory.getItem(slot)), slot);
		}
	}

	/** One line a non-empty stack: slot, material, amount, name, lore and whether it is enchanted. */
	private static void print(Server server, List<ItemStack> items, int firstSlot) {
		int slot = firstSlot;
		for (ItemStack item : items) {
			if (item.getType() != Material.AIR) {
				ItemMeta meta = item.getItemMeta();
				String text = slot + " " + item.getType() + " x" + item.getAmount() + " " + meta.getDisplayName();
				for (String lore : meta.getLore() == null ? List.<String>of() : meta.getLore()) {
					text += " | " + lore;
				}
				server.print(text + (meta.hasEnchants() ? " (enchanted)" : ""));
			}
			slot++;
		}
	}
}
