// Stand-in server (see README): loads plug-ins from their plugin.yml, keeps the online players, ops,
// commands and permissions, and prints what is sent to the console or a player.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final PluginManager pluginManager;
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	/** A server run in folder (its plug-ins' data go to folder/plugins/NAME), printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.console = new ConsoleCommandSender(this);
		this.pluginManager = new PluginManager(out);
		Bukkit.setServer(this);
	}

	/** Loads the plug-in in a jar or class folder from its plugin.yml and builds its main class. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(URL location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { location }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, spec) -> {
			if (spec != null && Boolean.TRUE.equals(spec.get("default"))) {
				defaultPermissions.add(permission);
			}
		});
		JavaPlugin.prepare(this, new File(folder, "plugins/" + name), loader);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((label, spec) -> {
			Map<String, Object> fields = spec == null ? Map.of() : spec;
			Command command = new Command((String) fields.get("usage"), plugin);
			commands.put(label.toLowerCase(), command);
			for (Object alias : (List<Object>) fields.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		});
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	/** NAME joins; the same name is the same player, with the same UUID. */
	public Player join(String name) {
		Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void setOp(String name, boolean op) {
		if (op) {
			ops.add(name.toLowerCase());
		} else {
			ops.remove(name.toLowerCase());
		}
	}

	public boolean hasPermission(Player player, String permission) {
		// Ops hold every permission here, and non-ops get only permissions whose default is true;
		// Bukkit denies ops a permission whose default is false and grants one marked not op to
		// non-ops.
		return ops.contains(player.getName().toLowerCase()) || defaultPermissions.contains(permission);
	}

	/** The first word is the command's name or alias, the rest its arguments. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// Bukkit's plug-in commands replace <command> in the usage with the label typed
				// and send nothing for an empty usage; this sends getUsage() unchanged.
				sender.sendMessage(command.getUsage());
			}
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace(out);
			return false;
		}
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}
}
