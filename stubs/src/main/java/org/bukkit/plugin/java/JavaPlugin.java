// Stand-in for the Bukkit API (see README): a plug-in's main class. It learns its name, data folder
// (plugins/NAME/) and jar from the server loading it, and reads its config.yml with the jar's
// config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin implements CommandExecutor {
	private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();
	private static Server loadingServer;
	private static File loadingFolder;
	private static URLClassLoader loadingJar;

	private final Server server = loadingServer;
	private final File dataFolder = loadingFolder;
	private final URLClassLoader jar = loadingJar;
	private YamlConfiguration config;

	protected JavaPlugin() {
		LOADED.put(getClass(), this);
	}

	/** Called by the server just before it builds a plug-in's main class. */
	public static void prepare(Server server, File dataFolder, URLClassLoader jar) {
		loadingServer = server;
		loadingFolder = dataFolder;
		loadingJar = jar;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(LOADED.get(type));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = jar.findResource("config.yml").openStream()) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder where there is none yet. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = jar.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}
}
