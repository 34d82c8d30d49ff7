package me.ValbeDor.CustomLevel;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps players.yml in the plugin's data folder, where the levels and experience are saved.
 */
public class ConfigManager {

	private CustomLevel plugin = JavaPlugin.getPlugin(CustomLevel.class);
	private YamlConfiguration playerscfg;
	private File playersfile;

	// Creates the data folder and players.yml when missing, then loads the file.
	public void setup() {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdirs();
		}
		playersfile = new File(plugin.getDataFolder(), "players.yml");
		if (!playersfile.exists()) {
			try {
				playersfile.createNewFile();
			} catch (IOException e) {
				plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create the players.yml file");
			}
		}
		playerscfg = YamlConfiguration.loadConfiguration(playersfile);
	}

	public YamlConfiguration getPlayers() {
		return playerscfg;
	}

	public void savePlayers() {
		try {
			playerscfg.save(playersfile);
		} catch (IOException e) {
			plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not save the players.yml file");
		}
	}
}
