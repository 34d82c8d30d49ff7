/*
 * Keeps a level and an experience count for each player in two UUID-keyed maps, raises them from
 * game events, and pays out configured rewards when a level is reached. Block breaks, block places
 * and deaths of many mob types at a player's hand each add a config-set amount of experience. Each
 * handler then compares the total with a requirement read from a seven-level rewards band chosen
 * by getDirectory, subtracts it once or repeatedly, and gives an item, runs a console command, or
 * both. The maps are filled on join, loaded from the players file on enable and written back on
 * disable, and are shared by reference with the pass command executor and the BattlePass screens.
 * Clicks in the pass and rewards screens are cancelled and used to move between pages.
 */
package me.ValbeDor.CustomLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomLevel extends JavaPlugin implements Listener {

	/**
	 * Level per player UUID. It is stored as a Double, but the handlers only ever write whole
	 * numbers and cast to int for comparisons and section names. The handlers unbox get() straight
	 * into a double, so an entry must exist before any event for that player; addPlayerOnJoin
	 * provides it.
	 */
	Map<UUID, Double> level = new HashMap<UUID, Double>();
	/**
	 * Experience left toward the next level. Each level-up subtracts the requirement, so the value
	 * is the remainder and not a lifetime total.
	 */
	Map<UUID, Integer> experience = new HashMap<UUID, Integer>();
	/**
	 * Read once when the plugin object is constructed, which is before onEnable calls
	 * saveDefaultConfig. Only the reloadpass command reads it again. It is used as the prefix of
	 * chat messages.
	 */
	String pluginName = getConfig().getString("pluginName");
	/**
	 * Player data store for saved levels and experience. It is created in onEnable by
	 * loadConfigManager, so it is null until then.
	 */
	private ConfigManager cfg;

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when no file exists yet, so the section lookups here
		// and in the handlers have data to read.
		saveDefaultConfig();
		getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "CustomLevel has been Enabled");
		// Must run before restorePasses, which reads cfg.
		loadConfigManager();

		// A restore runs only when a "levels" section was saved before. On a first start both maps
		// stay empty, and players are added as they join.
		if (cfg.getPlayers().contains("levels")) {
			restorePasses();
		}

		// Rereads config.yml from disk, so the handlers see the file as it is now.
		reloadConfig();
		getServer().getPluginManager().registerEvents(this, this);
		// The executor receives the map objects themselves, so commands and event handlers work on
		// the same entries. This line runs after restorePasses because that method replaces the
		// level map with a new object; a reference taken earlier would point at the discarded map.
		getCommand("pass").setExecutor(new OpenLevel(level, this, experience));
	}

	@Override
	public void onDisable() {
		// Nothing is written when no player has a level entry. Otherwise both maps are copied to
		// the players file.
		if (!(level.isEmpty()))
			savePasses();
		// Leaves an existing config.yml untouched and writes the bundled one only if the file is
		// missing.
		saveDefaultConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the reloadpass label is handled here, because the pass command is routed to
		// OpenLevel. Returning false for any other label lets Bukkit show that command's usage
		// text.
		if (label.equalsIgnoreCase("reloadpass")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// Players need pass.create to reload. The console branch below has no permission
				// check.
				if (player.hasPermission("pass.create")) {
					// saveDefaultConfig recreates the file if it was deleted. reloadConfig then
					// rereads it, and pluginName picks up any new prefix.
					saveDefaultConfig();
					reloadConfig();
					pluginName = getConfig().getString("pluginName");
					player.sendMessage(ChatColor.GREEN + "Configuration has successfully reloaded");
					return true;
				} else {
					// The denial message still uses the prefix from the last load.
					player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW + "You don't have permission!");
					return true;
				}
			} else {
				// Non-player senders, such as the console, reload without a permission check.
				saveDefaultConfig();
				reloadConfig();
				pluginName = getConfig().getString("pluginName");
				sender.sendMessage(ChatColor.GREEN + "Configuration has successfully reloaded");
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the player-data manager and lets it set up its storage. onEnable calls this before
	 * anything reads cfg.
	 */
	public void loadConfigManager() {
		cfg = new ConfigManager();
		cfg.setup();
	}

	/**
	 * Copies every map entry to the players file under "levels.<uuid>" and "experience.<uuid>",
	 * then saves once at the end. Keys are only set, never removed, so a UUID absent from the maps
	 * keeps whatever the file already holds.
	 */
	public void savePasses() {
		for (UUID userID : level.keySet()) {
			Double value = level.get(userID);
			cfg.getPlayers().set("levels." + userID, value);
		}
		for (UUID userID : experience.keySet()) {
			Integer value = experience.get(userID);
			cfg.getPlayers().set("experience." + userID, value);
		}
		// A single save after both loops writes the level and experience entries together.
		cfg.savePlayers();
	}

	/**
	 * Rebuilds both maps from the players file and turns each key back into a UUID. The level map
	 * is replaced by a new object, while experience is filled in place. The casts expect the
	 * Double and Integer types that savePasses writes.
	 */
	public void restorePasses() {
		level = new HashMap<UUID, Double>();
		// getKeys(false) lists only the direct children of the section, one per stored UUID
		// string.
		cfg.getPlayers().getConfigurationSection("levels").getKeys(false).forEach((key) -> {
			Object value = cfg.getPlayers().get("levels." + key);
			Double dobj = (Double)value;
			// UUID.fromString throws on a key that is not a UUID, which stops the restore at that
			// key.
			UUID uuid = UUID.fromString(key);
			level.put(uuid, dobj);
		});
		// The experience section is read whenever onEnable saw a "levels" section, because
		// savePasses writes the two sections together.
		cfg.getPlayers().getConfigurationSection("experience").getKeys(false).forEach((key) -> {
			Object value = cfg.getPlayers().get("experience." + key);
			Integer iobj = (Integer)value;
			UUID uuid = UUID.fromString(key);
			experience.put(uuid, iobj);
		});
	}
	
	// Maps a level to its config section; rewards are grouped in bands of seven levels.
	public String getDirectory(double currentLevel, int integerLevel) {
		// The bounds are strict. Level 7 maps to "Rewards1-7.Level 7", and 8 maps to
		// "Rewards8-14.Level 8". Level 0 would also fall in the first band, but the handlers pass
		// 1 instead. Every level of 99 or more goes to the last band, including levels above 105.
		// Only currentLevel picks the band, while integerLevel is pasted in as the key, so callers
		// pass matching values.
		String directory;
		if (currentLevel < 8) {
			directory = "Rewards1-7.Level " + integerLevel;
		} else if (currentLevel < 15) {
			directory = "Rewards8-14.Level " + integerLevel;
		} else if (currentLevel < 22) {
			directory = "Rewards15-21.Level " + integerLevel;
		} else if (currentLevel < 29) {
			directory = "Rewards22-28.Level " + integerLevel;
		} else if (currentLevel < 36) {
			directory = "Rewards29-35.Level " + integerLevel;
		} else if (currentLevel < 43) {
			directory = "Rewards36-42.Level " + integerLevel;
		} else if (currentLevel < 50) {
			directory = "Rewards43-49.Level " + integerLevel;
		} else if (currentLevel < 57) {
			directory = "Rewards50-56.Level " + integerLevel;
		} else if (currentLevel < 64) {
			directory = "Rewards57-63.Level " + integerLevel;
		} else if (currentLevel < 71) {
			directory = "Rewards64-70.Level " + integerLevel;
		} else if (currentLevel < 78) {
			directory = "Rewards71-77.Level " + integerLevel;
		} else if (currentLevel < 85) {
			directory = "Rewards78-84.Level " + integerLevel;
		} else if (currentLevel < 92) {
			directory = "Rewards85-91.Level " + integerLevel;
		} else if (currentLevel < 99) {
			directory = "Rewards92-98.Level " + integerLevel;
		} else {
			// The catch-all band: for a level of 110, this gives "Rewards99-105.Level 110".
			directory = "Rewards99-105.Level " + integerLevel;
		}
		return directory;
	}

	/**
	 * Turns an experience token held in the main hand into pass experience when the player
	 * right-clicks air. The token is recognised only by its gold "Experience" display name, and
	 * its value comes from the first lore line. Clicks on blocks use other Action values and are
	 * ignored.
	 */
	@EventHandler
	public void onRightClick(PlayerInteractEvent event) {
		if (event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
			Player player = event.getPlayer();
			if (player.getInventory().getItemInMainHand() != null) {
				// getItemMeta().getDisplayName() is read only after hasItemMeta confirms meta
				// exists.
				if (player.getInventory().getItemInMainHand().hasItemMeta() == true) {
					// The expected name includes the gold colour code, while the letters are
					// compared without regard to case.
					if (player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GOLD + "Experience")) {
						ItemStack currentToken = player.getInventory().getItemInMainHand();
						int amount = currentToken.getAmount();
						List<String> lore = currentToken.getItemMeta().getLore();
						// Take a first lore line reading "Amount: 250" with colour codes.
						// Stripping the colours and removing the prefix leave "250", which
						// parseInt turns into 250. Any other leftover text makes parseInt throw a
						// NumberFormatException, and then no experience is added.
						String value = lore.get(0);
						value = ChatColor.stripColor(value);
						value = value.replace("Amount: ", "");
						int intValue = Integer.parseInt(value);
						Material material = currentToken.getType();
						ItemMeta meta = currentToken.getItemMeta();
						// Builds a new stack of the same material, one item smaller, and copies
						// the old meta onto it; a stack of 5 becomes 4. It replaces the held stack
						// after the command has run.
						currentToken = new ItemStack(material, amount - 1);
						currentToken.setItemMeta(meta);
						// The experience is granted by the console running "pass givexp <name>
						// <amount>". That command goes to the pass command executor; the map is
						// not changed here.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pass givexp " + player.getName() + " " + intValue);
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW + intValue + " experience has been added!");
						player.getInventory().setItemInMainHand(currentToken);
					}
				}
			}
		}
	}
	
	/**
	 * Gives a joining player level 0 and 0 experience only when no entry exists, so restored or
	 * earlier values survive a rejoin. Every handler unboxes these map values straight into
	 * primitives, so without the entries they would throw NullPointerException for that player.
	 */
	@EventHandler
	public void addPlayerOnJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (!(level.containsKey(player.getUniqueId()))) {
			level.put(player.getUniqueId(), 0.0);
		}
		if (!(experience.containsKey(player.getUniqueId()))) {
			experience.put(player.getUniqueId(), 0);
		}
	}

	/**
	 * Handles a zombie killed by a player and adds PointLevelIncreaseZombie. It levels up at most
	 * once per kill, because the check is an if, whereas the other handlers use a while loop.
	 */
	@EventHandler
	public void zombieLevel(EntityDeathEvent event) {
		// getKiller gives a Player only when a player made the kill. A null killer fails the
		// instanceof test, so those deaths are ignored.
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.ZOMBIE) {
				// Unboxing needs the entry that addPlayerOnJoin adds.
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				// The bands start at 1, so at level 0 the lookup uses Level 1's section. From
				// level 1 on, the requirement comes from the section of the level already held. So
				// levels 0 and 1 both read "Rewards1-7.Level 1", and level 9 reads
				// "Rewards8-14.Level 9".
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				// ExperienceToReachLevel from that section is the total this kill must reach. If
				// the key is missing, getInt returns 0, so any stored amount passes the check.
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseZombie");
				// Experience is added only below PassMaxLevel and only with the pass.pass
				// permission. Otherwise currentXP stays as stored, but the level-up check below
				// still runs on it.
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				// Stored before the check, so the gain is kept even when no level-up follows.
				experience.put(player.getUniqueId(), currentXP);
				// Suppose 90 is stored, the gain is 20 and the requirement is 100. Then 110 ≥ 100,
				// so the player is left with 10 experience and moves up one level. Any surplus
				// larger than a further requirement stays in the map until the next zombie kill.
				if (currentXP >= experienceToLevelUp) {
					// The cap is checked again because this branch is reached even when the gain
					// was skipped.
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						// The new level comes from the truncated int, so the stored value is
						// always a whole number.
						double newLevel = integerLevel + 1;
						level.put(player.getUniqueId(), newLevel);
						// Recomputed for the new level, so the rewards below come from the section
						// of the level just reached.
						directory = getDirectory(newLevel, (int) newLevel);
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						// When the section's giveitemonlevelup is true, the item from
						// BattlePass.getItem for that section goes into the inventory. If
						// firstEmpty reports no free slot (-1), it is dropped at the player's feet
						// instead.
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						// Any value except "none" (in any case) runs as a console command. First
						// {player} is replaced with the player's name and colour codes are
						// stripped.
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Same flow as zombieLevel for skeletons, using PointLevelIncreaseSkeleton; here the level-up
	 * step sits in a while loop, which reads the requirement again from each level reached. Only
	 * SKELETON matches, and wither skeletons have their own handler.
	 */
	@EventHandler
	public void skeletonLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.SKELETON) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseSkeleton");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				// The loop condition keeps the player from passing PassMaxLevel. Start at level 2
				// with 250 experience, Level 2 needing 100 and Level 3 needing 120. The first pass
				// leaves 150 at level 3, the second leaves 30 at level 4, and the loop stops if
				// Level 4 asks for more than 30.
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						// Each step is written to the map at once, so stored experience matches
						// each level-up message sent.
						experience.put(player.getUniqueId(), currentXP);
						// The pre-increment changes integerLevel itself, so the loop condition
						// sees the new level.
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						// Read before the rewards, so the next loop test compares against the new
						// level's requirement.
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Spider kills, with the gain from PointLevelIncreaseSpider. The body follows skeletonLevel
	 * line for line. Cave spiders are a separate entity type and go to cavespiderLevel.
	 */
	@EventHandler
	public void spiderLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.SPIDER) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseSpider");
				// PassMaxLevel is read from the config on every use, so a reloadpass changes the
				// cap from the next event on.
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						// The requirement is refreshed after each level, so crossing from 14 to 15
						// switches the lookup to "Rewards15-21.Level 15".
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Cave spider kills, with the gain from PointLevelIncreaseCaveSpider, using the looping flow
	 * of skeletonLevel.
	 */
	@EventHandler
	public void cavespiderLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.CAVE_SPIDER) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				// A missing PointLevelIncreaseCaveSpider key gives getInt's default of 0, so the
				// kill adds nothing.
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseCaveSpider");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Blaze kills, with the gain from PointLevelIncreaseBlaze, using the looping level-up flow.
	 */
	@EventHandler
	public void blazeLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.BLAZE) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseBlaze");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						// Subtracting instead of zeroing keeps the surplus: 130 against a
						// requirement of 100 leaves 30 toward the next level.
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Kills of the PIG_ZOMBIE entity type, with the gain from PointLevelIncreaseZombiePigman.
	 */
	@EventHandler
	public void zombiePigmanLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.PIG_ZOMBIE) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseZombiePigman");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						// The level entry is overwritten on every pass, so after a multi-level
						// kill it holds only the last level reached.
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Slime kills, with the gain from PointLevelIncreaseSlime. Only the entity type is tested, so
	 * every slime that dies to a player counts, whatever its size.
	 */
	@EventHandler
	public void slimeLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.SLIME) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseSlime");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Witch kills, with the gain from PointLevelIncreaseWitch.
	 */
	@EventHandler
	public void witchLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.WITCH) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseWitch");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							// firstEmpty returns -1 only when no slot is free. The reward is then
							// dropped naturally at the player's location instead of being skipped.
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Matches the wither boss only, with the gain from PointLevelIncreaseWither. WITHER_SKELETON
	 * deaths go to witherSkeletonLevel.
	 */
	@EventHandler
	public void witherLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.WITHER) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseWither");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Every block a player breaks counts, whatever its type, and the gain comes from
	 * PointLevelIncreaseMineBlock. The event names the player directly, so no killer test is
	 * needed.
	 */
	@EventHandler
	public void mineLevel(BlockBreakEvent event) {
		Player player = event.getPlayer();
		// This still unboxes the map entry, which must exist for the breaking player.
		double currentLevel = level.get(player.getUniqueId());
		int integerLevel = (int) currentLevel;
		int currentXP = experience.get(player.getUniqueId());
		String directory = null;
		if (!(currentLevel < 1)) {
			directory = getDirectory(currentLevel, integerLevel);
		} else {
			 directory = getDirectory(currentLevel + 1, integerLevel + 1);
		}
		int experienceToLevelUp = getConfig()
				.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
		int experienceIncrease = getConfig().getInt("PointLevelIncreaseMineBlock");
		if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
			currentXP = currentXP + experienceIncrease;
		}
		experience.put(player.getUniqueId(), currentXP);
		
		// Same looping level-up as the mob handlers, bounded by PassMaxLevel.
		while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
			if (integerLevel < getConfig().getInt("PassMaxLevel")) {
				currentXP = currentXP - experienceToLevelUp;
				experience.put(player.getUniqueId(), currentXP);
				double newLevel = ++integerLevel;
				level.put(player.getUniqueId(), newLevel);
				directory = getDirectory(newLevel, (int) newLevel);
				experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
						+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
				if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
					BattlePass pass = new BattlePass(player, this);
					if (player.getInventory().firstEmpty() == -1) {
						Location loc = player.getLocation();
						player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
					} else {
						player.getInventory().addItem(pass.getItem(directory));
					}
				}
				if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
						.equalsIgnoreCase("none"))) {
					String command = getConfig().getConfigurationSection(directory).getString("commandonlevelup");
					command = command.replace("{player}", player.getName());
					command = ChatColor.stripColor(command);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
				}
			}
		}
	}

	/**
	 * Every block a player places counts, and the gain comes from PointLevelIncreasePlaceBlock.
	 * Breaking and placing are scored separately, so placing and then breaking one block earns
	 * both amounts.
	 */
	@EventHandler
	public void placeLevel(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		double currentLevel = level.get(player.getUniqueId());
		int integerLevel = (int) currentLevel;
		int currentXP = experience.get(player.getUniqueId());
		String directory = null;
		if (!(currentLevel < 1)) {
			directory = getDirectory(currentLevel, integerLevel);
		} else {
			 directory = getDirectory(currentLevel + 1, integerLevel + 1);
		}
		int experienceToLevelUp = getConfig()
				.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
		int experienceIncrease = getConfig().getInt("PointLevelIncreasePlaceBlock");
		// Players without pass.pass, or already at the cap, gain nothing from placing.
		if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
			currentXP = currentXP + experienceIncrease;
		}
		experience.put(player.getUniqueId(), currentXP);
		
		while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
			if (integerLevel < getConfig().getInt("PassMaxLevel")) {
				currentXP = currentXP - experienceToLevelUp;
				experience.put(player.getUniqueId(), currentXP);
				double newLevel = ++integerLevel;
				level.put(player.getUniqueId(), newLevel);
				directory = getDirectory(newLevel, (int) newLevel);
				experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
						+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
				if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
					BattlePass pass = new BattlePass(player, this);
					if (player.getInventory().firstEmpty() == -1) {
						Location loc = player.getLocation();
						player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
					} else {
						player.getInventory().addItem(pass.getItem(directory));
					}
				}
				if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
						.equalsIgnoreCase("none"))) {
					String command = getConfig().getConfigurationSection(directory).getString("commandonlevelup");
					command = command.replace("{player}", player.getName());
					command = ChatColor.stripColor(command);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
				}
			}
		}
	}

	/**
	 * Creeper kills by a player, with the gain from PointLevelIncreaseCreeper.
	 */
	@EventHandler
	public void creeperLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.CREEPER) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseCreeper");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Ghast kills, with the gain from PointLevelIncreaseGhast.
	 */
	@EventHandler
	public void ghastLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.GHAST) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				// As in every handler, the requirement comes from the section of the level held:
				// at level 15 this reads "Rewards15-21.Level 15".
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseGhast");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Cancels clicks on any non-air item in the pass screen and the three rewards pages. When a
	 * click hits one of the navigation items from BattlePass.viewRewards, it moves between the
	 * screens. Screens are told apart only by the open inventory's title, ignoring case. Items are
	 * matched by equals against a freshly built viewRewards item.
	 */
	@EventHandler
	public void onClickPass(InventoryClickEvent event) {
		if (event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			// The pass screen is recognised by a title equal to the configured PassGUIName.
			if (player.getOpenInventory().getTitle().equalsIgnoreCase(getConfig().getString("PassGUIName"))) {
				// Clicks on empty slots, which give null or AIR, are not cancelled.
				if (event.getCurrentItem() != null) {
					if (!(event.getCurrentItem().getType() == Material.AIR)) {
						BattlePass pass = new BattlePass(player, this);
						// Cancelled before any navigation match, so no item in these screens can
						// be taken or moved.
						event.setCancelled(true);
						// In the pass screen, viewRewards(1) opens rewards page 1, built from the
						// shared level map.
						if (event.getCurrentItem().equals(pass.viewRewards(1))) {
							player.openInventory(pass.allRewards(player, 1, level));
						}
					}
				}
			}
			if (player.getOpenInventory().getTitle().equalsIgnoreCase("Rewards")) {
				if (event.getCurrentItem() != null) {
					if (!(event.getCurrentItem().getType() == Material.AIR)) {
						BattlePass pass = new BattlePass(player, this);
						event.setCancelled(true);
						// On page 1, viewRewards(2) returns to the pass screen, which is rebuilt
						// from both maps. viewRewards(4) moves on to page 2.
						if (event.getCurrentItem().equals(pass.viewRewards(2))) {
							Inventory inv = pass.getPass(level, experience);
							player.openInventory(inv);
						}
						if (event.getCurrentItem().equals(pass.viewRewards(4))) {
							player.openInventory(pass.allRewards(player, 2, level));
						}
					}
				}
			} else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Rewards 2")) {
				if (event.getCurrentItem() != null) {
					if (!(event.getCurrentItem().getType() == Material.AIR)) {
						BattlePass pass = new BattlePass(player, this);
						event.setCancelled(true);
						// On page 2, viewRewards(3) steps back to page 1 and viewRewards(4) goes
						// on to page 3.
						if (event.getCurrentItem().equals(pass.viewRewards(3))) {
							player.openInventory(pass.allRewards(player, 1, level));
						} else if (event.getCurrentItem().equals(pass.viewRewards(4))) {
							player.openInventory(pass.allRewards(player, 3, level));
						}
					}
				}
			} else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Rewards 3")) {
				if (event.getCurrentItem() != null) {
					if (!(event.getCurrentItem().getType() == Material.AIR)) {
						BattlePass pass = new BattlePass(player, this);
						event.setCancelled(true);
						// Page 3 only offers the step back to page 2.
						if (event.getCurrentItem().equals(pass.viewRewards(3))) {
							player.openInventory(pass.allRewards(player, 2, level));
						}
					}
				}
			}
		}
	}

	/**
	 * Cow kills, with the gain from PointLevelIncreaseCow, using the looping flow.
	 */
	@EventHandler
	public void cowLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.COW) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseCow");
				// Without pass.pass the kill adds nothing. Stored experience that already meets
				// the requirement would still level the player in the loop below.
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Pig kills, with the gain from PointLevelIncreasePig. Only EntityType.PIG matches; PIG_ZOMBIE
	 * goes to zombiePigmanLevel.
	 */
	@EventHandler
	public void pigLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.PIG) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreasePig");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Sheep kills, with the gain from PointLevelIncreaseSheep.
	 */
	@EventHandler
	public void sheepLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.SHEEP) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseSheep");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				// At the cap this loop does not run, and the gain step above was skipped as well,
				// so experience stays where it was.
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Horse kills, with the gain from PointLevelIncreaseHorse. Only EntityType.HORSE matches here.
	 */
	@EventHandler
	public void horseLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.HORSE) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseHorse");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								// addItem is reached only after firstEmpty found a free slot.
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Chicken kills, with the gain from PointLevelIncreaseChicken.
	 */
	@EventHandler
	public void chickenLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.CHICKEN) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseChicken");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						// The map holds doubles, so the incremented int is widened before it is
						// stored.
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Elder guardian kills, with the gain from PointLevelIncreaseElderGuardian. No handler in this
	 * class matches a plain GUARDIAN.
	 */
	@EventHandler
	public void elderguardianLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.ELDER_GUARDIAN) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseElderGuardian");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Enderman kills, with the gain from PointLevelIncreaseEnderman.
	 */
	@EventHandler
	public void endermanLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.ENDERMAN) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseEnderman");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Ender dragon kills, with the gain from PointLevelIncreaseEnderDragon. One large gain can
	 * cross several levels in a single kill; the loop handles each level in turn, with its own
	 * message, item and command.
	 */
	@EventHandler
	public void enderDragonLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.ENDER_DRAGON) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseEnderDragon");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Endermite kills, with the gain from PointLevelIncreaseEndermite.
	 */
	@EventHandler
	public void endermiteLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.ENDERMITE) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseEndermite");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}

	/**
	 * Wither skeleton kills, with the gain from PointLevelIncreaseWitherSkeleton. WITHER_SKELETON
	 * is an entity type of its own, so skeletonLevel never sees these deaths.
	 */
	@EventHandler
	public void witherSkeletonLevel(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
			Player player = event.getEntity().getKiller();
			if (event.getEntityType() == EntityType.WITHER_SKELETON) {
				double currentLevel = level.get(player.getUniqueId());
				int integerLevel = (int) currentLevel;
				int currentXP = experience.get(player.getUniqueId());
				String directory = null;
				if (!(currentLevel < 1)) {
					directory = getDirectory(currentLevel, integerLevel);
				} else {
					 directory = getDirectory(currentLevel + 1, integerLevel + 1);
				}
				int experienceToLevelUp = getConfig()
						.getConfigurationSection(directory).getInt("ExperienceToReachLevel");
				int experienceIncrease = getConfig().getInt("PointLevelIncreaseWitherSkeleton");
				if (integerLevel < getConfig().getInt("PassMaxLevel") && player.hasPermission("pass.pass")) {
					currentXP = currentXP + experienceIncrease;
				}
				experience.put(player.getUniqueId(), currentXP);
				
				while (currentXP >= experienceToLevelUp && integerLevel < getConfig().getInt("PassMaxLevel")) {
					if (integerLevel < getConfig().getInt("PassMaxLevel")) {
						currentXP = currentXP - experienceToLevelUp;
						experience.put(player.getUniqueId(), currentXP);
						double newLevel = ++integerLevel;
						level.put(player.getUniqueId(), newLevel);
						directory = getDirectory(newLevel, (int) newLevel);
						experienceToLevelUp = getConfig().getConfigurationSection(directory).getInt("ExperienceToReachLevel");
						player.sendMessage(ChatColor.GOLD + pluginName + " > " + ChatColor.YELLOW
								+ "You have leveled up to Level " + ChatColor.RED + "[" + (int) newLevel + "]");
						if (getConfig().getConfigurationSection(directory).getBoolean("giveitemonlevelup") == true) {
							BattlePass pass = new BattlePass(player, this);
							if (player.getInventory().firstEmpty() == -1) {
								Location loc = player.getLocation();
								player.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							} else {
								player.getInventory().addItem(pass.getItem(directory));
							}
						}
						if (!(getConfig().getConfigurationSection(directory).getString("commandonlevelup")
								.equalsIgnoreCase("none"))) {
							String command = getConfig().getConfigurationSection(directory)
									.getString("commandonlevelup");
							command = command.replace("{player}", player.getName());
							command = ChatColor.stripColor(command);
							// The command runs from the console sender, once for each level
							// reached in this event.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						}
					}
				}
			}
		}
	}
}
