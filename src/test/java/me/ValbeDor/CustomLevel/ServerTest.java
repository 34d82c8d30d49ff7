/*
 * Builds the harness that every test class shares. Before each test a new server is made in a
 * JUnit temporary folder, and the plug-in is loaded from target/classes, so the classes must be
 * compiled first, and then enabled. All output lands in out, and printed() drains it, which lets
 * run() return only what one command printed. level and experience read the plug-in's maps
 * directly.
 */
package me.ValbeDor.CustomLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts CustomLevel from target/classes in a fresh server folder, as the stand-in console does. */
abstract class ServerTest {
	@TempDir
	File folder;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	CustomLevel plugin;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		plugin = (CustomLevel) server.loadPlugin(new File("target/classes").toURI().toURL());
		server.enablePlugins();
	}

	/** What was printed since the last call. */
	String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	String run(CommandSender sender, String line) {
		printed();
		server.dispatchCommand(sender, line);
		return printed();
	}

	String console(String line) {
		return run(server.getConsoleSender(), line);
	}

	Player op(String name) {
		server.setOp(name, true);
		return server.join(name);
	}

	int level(Player player) {
		// Both methods throw a NullPointerException for a player without an entry, because the
		// stored value is unboxed.
		return plugin.level.get(player.getUniqueId()).intValue();
	}

	int experience(Player player) {
		return plugin.experience.get(player.getUniqueId());
	}

	static String name(ItemStack item) {
		return item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName());
	}

	static List<String> lore(ItemStack item) {
		return item.getItemMeta().getLore().stream().map(ChatColor::stripColor).toList();
	}

	/** Player clicks that slot of the open inventory; true when the click was cancelled. */
	boolean click(Player player, int slot) {
		// The event carries the item in that slot of the player's open inventory, and the plug-in
		// answers by cancelling it or not.
		InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory().getItem(slot));
		server.getPluginManager().callEvent(click);
		return click.isCancelled();
	}
}
