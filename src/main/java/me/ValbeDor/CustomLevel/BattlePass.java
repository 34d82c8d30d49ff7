/*
 * Builds the chest menus of a level-based battle pass for one player. getPass makes a 36-slot menu
 * with four parts: the player's head with level and progress at slot 4, a row of seven glass panes
 * at slots 10 to 16 for the levels of the player's current seven-level tier, that tier's rewards
 * from slot 19 on, and a background border with a button at slot 31. allRewards instead builds one
 * of up to three paged reward overviews, one row per tier with a tier label at each end. Names,
 * colours, experience requirements and rewards are read from the plugin configuration on each
 * call, and the level and experience maps must hold the player's UUID.
 */
package me.ValbeDor.CustomLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class BattlePass {
	/**
	 * The player whose head, level and experience the menus show; getPass uses this player as the
	 * inventory holder, while allRewards takes its own player argument for that.
	 */
	private Player player;
	/**
	 * Source of the configuration and of the experience map that the next-level pane reads.
	 */
	private CustomLevel plugin;
	
	BattlePass(Player player, CustomLevel plugin) {
		this.player = player;
		this.plugin = plugin;
	}
	
	// Gets the main battle pass GUI.
	public Inventory getPass(Map<UUID, Double> level, Map<UUID, Integer> experience) {
		// Thirty-six slots make four rows of nine: the top row holds the head, the second the
		// level panes, the third the rewards and the last the button.
		Inventory inv = Bukkit.createInventory(this.player, 36, plugin.getConfig().getString("PassGUIName"));
		ItemStack profileHead = getPlayerHead(this.player.getName());
		ItemMeta meta = profileHead.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + this.player.getName() + "'s" + ChatColor.YELLOW + " Profile");
		List<String> lore = new ArrayList<>();
		// Unboxing throws NullPointerException if the player has no entry in either map, so both
		// must be filled before the menu is built.
		double levelValue = level.get(this.player.getUniqueId());
		int experienceValue = experience.get(this.player.getUniqueId());
		// Progress is experience divided by the requirement in the config section for the next
		// level, times 100: 47 experience against a requirement of 100 gives 47.0, truncated to 47
		// on the next line.
		double percentage = ((experienceValue * 1.0)/ plugin.getConfig().getConfigurationSection(plugin.getDirectory(levelValue + 1.0, (int) levelValue + 1)).getInt("ExperienceToReachLevel")) * 100;
		int percent = (int) percentage;
		lore.add(ChatColor.RED + "Current Level: " + ChatColor.YELLOW + (int) levelValue);
		lore.add(ChatColor.RED + "Experience: " + ChatColor.YELLOW + experienceValue);
		// Same requirement lookup as above, except that the level argument is passed as an int
		// rather than a double.
		lore.add(ChatColor.RED + "Needed To Level Up: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection(plugin.getDirectory((int) levelValue + 1, (int) levelValue + 1)).getInt("ExperienceToReachLevel"));
		lore.add(ChatColor.RED + "Progress: " + ChatColor.YELLOW + percent + "%");
		
		String statusBar = "";
		// Ten segments, one green per full 10 percent: 47 percent gives 4 green and 6 red. At 100
		// or more, the Integer.MAX_VALUE of a requirement of 0 included, all ten are green.
		for (int i = 1; i <= Math.min(percent / 10, 10); i++) {
			statusBar += ChatColor.GREEN + "||";
		}
		
		// Red segments start right after the green ones; from 100 percent the start index is 11 or
		// more, so none are added.
		for (int i = percent / 10 + 1; i < 11; i++) {
			statusBar += ChatColor.RED + "||";
		}
		
		lore.add(statusBar);
		meta.setLore(lore);
		profileHead.setItemMeta(meta);
		// Slot 4 is the one top-row slot that setGlassGUI leaves free of background.
		inv.setItem(4, profileHead);
		
		inv = displayRewards(level, inv);
		
		return inv;
	}
	
	// Gets player heads.
	public ItemStack getPlayerHead(String player) {
		boolean isNewVersion = Arrays.stream(Material.values()).map(Material::name).collect(Collectors.toList()).contains("PLAYER_HEAD");
		Material type = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");
		ItemStack item = new ItemStack(type, 1);
		if(!isNewVersion) {
			item.setDurability((short) 3);
		}
		SkullMeta meta = (SkullMeta)item.getItemMeta();
		meta.setOwner(player);
		item.setItemMeta(meta);
		return item;
	}
	
	public Inventory displayRewards(Map<UUID, Double> level, Inventory inv) {
		//Determine highest level and current tier.
		int maxLevel;
		int tier;
		// Bands of seven levels: a level below 7 is tier 1 ending at 7, a level from 7 to 13 is
		// tier 2 ending at 14, and so on; 10.0 gives tier 2 with maxLevel 14, and anything from 98
		// up gives tier 15 ending at 105.
		if (level.get(this.player.getUniqueId()) < 7) {
			maxLevel = 7;
			tier = 1;
		}
		else if (level.get(this.player.getUniqueId()) < 14) {
			maxLevel = 14;
			tier = 2;
		}
		else if (level.get(this.player.getUniqueId()) < 21) {
			maxLevel = 21;
			tier = 3;
		}
		else if (level.get(this.player.getUniqueId()) < 28) {
			maxLevel = 28;
			tier = 4;
		}
		else if (level.get(this.player.getUniqueId()) < 35) {
			maxLevel = 35;
			tier = 5;
		}
		else if (level.get(this.player.getUniqueId()) < 42) {
			maxLevel = 42;
			tier = 6;
		}
		else if (level.get(this.player.getUniqueId()) < 49){
			maxLevel = 49;
			tier = 7;
		}
		else if (level.get(this.player.getUniqueId()) < 56){
			maxLevel = 56;
			tier = 8;
		}
		else if (level.get(this.player.getUniqueId()) < 63){
			maxLevel = 63;
			tier = 9;
		}
		else if (level.get(this.player.getUniqueId()) < 70){
			maxLevel = 70;
			tier = 10;
		}
		else if (level.get(this.player.getUniqueId()) < 77){
			maxLevel = 77;
			tier = 11;
		}
		else if (level.get(this.player.getUniqueId()) < 84){
			maxLevel = 84;
			tier = 12;
		}
		else if (level.get(this.player.getUniqueId()) < 91){
			maxLevel = 91;
			tier = 13;
		}
		else if (level.get(this.player.getUniqueId()) < 98){
			maxLevel = 98;
			tier = 14;
		}
		else {
			maxLevel = 105;
			tier = 15;
		}
		// Panes and border are written first and rewards second, so a reward that lands on a
		// border slot replaces the background there.
		inv = setGlassGUI(inv, maxLevel, level);
		inv = populateRewards(tier, inv);
		return inv;
	}
	
	// 0 - Unlocked
	// 2 - Next level
	// 4 - Tier label
	// Anything else - Locked
	public ItemStack createLevelLabel(String name, int lockStatus, Map<UUID, Double> level) {
		// The level map is read only for status 2; the other statuses use only the name.
		if (lockStatus == 0) {
			ItemStack item;
			// Any exception while building the pane from the configured material name falls back
			// to a green pane; each status follows this same pattern with its own colour.
			try {
				item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PassUnlockedColor")));
			} catch (Exception e) {
				item = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
			}
			ItemMeta meta = item.getItemMeta();
			
			meta.setDisplayName(ChatColor.GOLD + name);
			
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.GREEN + "You Have Unlocked This Level");
			meta.setLore(lore);
			// A hidden durability enchantment gives the pane the enchanted glint without listing
			// the enchantment.
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			item.setItemMeta(meta);
			return item;
		}
		
		else if (lockStatus == 4) {
			ItemStack item;
			try {
				item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PassBackgroundColor")));
			} catch (Exception e) {
				item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
			}
			ItemMeta meta = item.getItemMeta();
			
			meta.setDisplayName(ChatColor.GOLD + name);
			
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.RED + "Rewards");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		
		else if (lockStatus == 2) {
			ItemStack item;
			try {
				item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PassNextLevelColor")));
			} catch (Exception e) {
				item = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
			}
			ItemMeta meta = item.getItemMeta();
			
			// Experience comes from the plugin's own map rather than a parameter, while the level
			// comes from the passed map; both need the player's entry.
			int experienceValue = plugin.experience.get(this.player.getUniqueId());
			int maxXP =  plugin.getConfig().getConfigurationSection(plugin.getDirectory(level.get(this.player.getUniqueId()) + 1.0, (int) level.get(this.player.getUniqueId()).doubleValue() + 1)).getInt("ExperienceToReachLevel");
			// Same percentage and ten-segment bar as getPass: 250 of 500 experience gives 50
			// percent, which is 5 green and 5 red segments.
			double percentage = ((experienceValue * 1.0)/  maxXP) * 100;
			int percent = (int) percentage;
			meta.setDisplayName(ChatColor.GOLD + name);
			
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.RED + "You Have Not Unlocked This Level Yet");
			
			lore.add(ChatColor.YELLOW + "Progress: " + ChatColor.GOLD + percent + "%");
			
			String statusBar = "";
			for (int i = 1; i <= Math.min(percent/10, 10); i++) {
				statusBar += ChatColor.GREEN + "||";
			}
			
			for (int i = (percent/10) + 1; i < 11; i++) {
				statusBar += ChatColor.RED + "||";
			}
			
			lore.add(statusBar);
			
			meta.setLore(lore);
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			item.setItemMeta(meta);
			return item;
		}

		// Status 1 and every value other than 0, 2 and 4 end up here as a locked pane.
		ItemStack item;

		try {
			item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PassLockedColor")));
		} catch (Exception e) {
			item = new ItemStack(Material.RED_STAINED_GLASS_PANE);
		}
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(ChatColor.GOLD + name);
		
		List<String> lore = new ArrayList<>();
		lore.add(ChatColor.RED + "Level Locked");
		meta.setLore(lore);
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		return item;
	}
	
	public Inventory populateRewards(int tier, Inventory inv) {
		//Show the in-game pass with all the levels and potential items
		if (tier == 1) {
			inv = setLevelGUI(inv, "Rewards1-7");
			return inv;
		}
		
		else if (tier == 2) {
			inv = setLevelGUI(inv, "Rewards8-14");
			return inv;
		}
		
		else if (tier == 3) {
			inv = setLevelGUI(inv, "Rewards15-21");
		}
		
		else if (tier == 4) {
			inv = setLevelGUI(inv, "Rewards22-28");
		}
		
		else if (tier == 5) {
			inv = setLevelGUI(inv, "Rewards29-35");
		}
		
		else if (tier == 6) {
			inv = setLevelGUI(inv, "Rewards36-42");
		}
		
		else if (tier == 7) {
			inv = setLevelGUI(inv, "Rewards43-49");
		}
		
		else if (tier == 8) {
			inv = setLevelGUI(inv, "Rewards50-56");
		}
		
		else if (tier == 9) {
			inv = setLevelGUI(inv, "Rewards57-63");
		}
		
		else if (tier == 10) {
			inv = setLevelGUI(inv, "Rewards64-70");
		}
		
		else if (tier ==11) {
			inv = setLevelGUI(inv, "Rewards71-77");
		}
		
		else if (tier == 12) {
			inv = setLevelGUI(inv, "Rewards78-84");
		}
		
		else if (tier == 13) {
			inv = setLevelGUI(inv, "Rewards85-91");
		}
		
		else if (tier == 14){
			inv = setLevelGUI(inv, "Rewards92-98");
		}
		
		else {
			inv = setLevelGUI(inv, "Rewards99-105");
		}
		return inv;
	}
	
	public Inventory setLevelGUI(Inventory inv, String directory) {
		// Rewards go in the third row from slot 19, and each level key takes the next slot even
		// when it is not shown, so a disabled reward leaves a gap instead of shifting the later
		// ones.
		int startingIndex = 19;
		// Each child key of the section is one reward level, taken in the section's key order;
		// seven keys fill slots 19 to 25.
		for (String level: plugin.getConfig().getConfigurationSection(directory).getKeys(false)){
			ItemStack item = new ItemStack(Material.BARRIER);
			ItemMeta meta = item.getItemMeta();
			int count = 0;
			int amount = 1;
			boolean skip = false;
			// A reward's settings are read by position, not by key name: enabled flag, amount,
			// material, name, lore, glint flag; keys after the sixth match no branch and are
			// ignored.
			for (String aspect: plugin.getConfig().getConfigurationSection(directory + "." + level).getKeys(false)) {
				if (count == 0) {
					// A false first value sets skip, which blocks every later branch, so count
					// stays at 1 and the slot is left untouched.
					if (!plugin.getConfig().getConfigurationSection(directory + "." + level).getBoolean(aspect)) {
						skip = true;
					}
					else {
						skip = false;
					}
					count++;
					continue;
				}
				if (count == 1 && !skip) {
					try {
						amount = Integer.parseInt(plugin.getConfig().getConfigurationSection(directory + "." + level).getString(aspect));
					}
					catch (NumberFormatException e) {
						//Amount is not a number. Default to 1
					}
					count++;
	
					continue;
				}
				if (count == 2 && !skip) {
					try {
						item = new ItemStack(Material.matchMaterial(plugin.getConfig().getConfigurationSection(directory + "." + level).getString(aspect)), amount);
					}
					catch (Exception e) {
						// The fallback barrier always has amount 1, whatever amount was read.
						item = new ItemStack(Material.BARRIER);
						//There was an error in material. Must not have existed. Make it a missing texture error.
					}
					// Meta is fetched again from the new item so that the name, lore and flags set
					// later apply to it; if the section has fewer than three keys, the starting
					// barrier is what gets placed.
					meta = item.getItemMeta();
					count++;
					continue;
				}
				if (count == 3 && !skip) {
					String name = plugin.getConfig().getConfigurationSection(directory + "." + level).getString(aspect);
					// A value of none in any letter case keeps the material's default name; any
					// other value has its & colour codes converted, so &6Prize becomes gold text.
					if(name.equalsIgnoreCase("none")) {
						//name is none. Do nothing here.
					}
					else {
						name = ChatColor.translateAlternateColorCodes('&', name);
						meta.setDisplayName(name);
					}
					count++;
					continue;
				}
				if (count == 4 && !skip) {
					String lore = plugin.getConfig().getConfigurationSection(directory + "." + level).getString(aspect);
					if(lore.equalsIgnoreCase("none")) {
						//lore is none. Do nothing here.
					}
					else {
						lore = ChatColor.translateAlternateColorCodes('&', lore);
						List<String> loreItem = new ArrayList<>();
						loreItem.add(lore);
						// The lore is always a single line.
						meta.setLore(loreItem);
					}
					count++;
					continue;
				}
				if (count == 5 && !skip) {
					if (plugin.getConfig().getConfigurationSection(directory + "." + level).getBoolean(aspect)) {
						meta.addEnchant(Enchantment.DURABILITY, 1, true);
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					}
					// Attribute lines are hidden on every shown reward, whether or not the glint
					// is added.
					meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
					count++;
				}
			}
			if (!skip) {
				item.setItemMeta(meta);
				inv.setItem(startingIndex, item);
			}
			startingIndex++;
		}
		return inv;
	}
	
	/**
	 * Builds one reward item from a single level section by the same positional rules as
	 * setLevelGUI and returns it for allRewards to place.
	 */
	public ItemStack getItem(String directory) {
		ItemStack item = new ItemStack(Material.BARRIER);
		ItemMeta meta = item.getItemMeta();
		int count = 0;
		int amount = 1;
		boolean skip = false;
		for (String aspect: plugin.getConfig().getConfigurationSection(directory).getKeys(false)) {
			if (count == 0) {
				if (!plugin.getConfig().getConfigurationSection(directory).getBoolean(aspect)) {
					skip = true;
				}
				else {
					skip = false;
				}
				count++;
				continue;
			}
			if (count == 1 && !skip) {
				try {
					amount = Integer.parseInt(plugin.getConfig().getConfigurationSection(directory).getString(aspect));
				}
				catch (NumberFormatException e) {
					//Amount is not a number. Default to 1
				}
				count++;
				
				continue;
			}
			if (count == 2 && !skip) {
				try {
					item = new ItemStack(Material.matchMaterial(plugin.getConfig().getConfigurationSection(directory).getString(aspect)), amount);
				}
				catch (Exception e) {
					item = new ItemStack(Material.BARRIER);
					//There was an error in material. Must not have existed. Make it a missing texture error.
				}
				meta = item.getItemMeta();
				count++;
				continue;
			}
			if (count == 3 && !skip) {
				String name = plugin.getConfig().getConfigurationSection(directory).getString(aspect);
				if(name.equalsIgnoreCase("none")) {
					//name is none. Do nothing here.
				}
				else {
					name = ChatColor.translateAlternateColorCodes('&', name);
					meta.setDisplayName(name);
				}
				count++;
				continue;
			}
			if (count == 4 && !skip) {
				String lore = plugin.getConfig().getConfigurationSection(directory).getString(aspect);
				if(lore.equalsIgnoreCase("none")) {
					//lore is none. Do nothing here.
				}
				else {
					lore = ChatColor.translateAlternateColorCodes('&', lore);
					List<String> loreItem = new ArrayList<>();
					loreItem.add(lore);
					meta.setLore(loreItem);
				}
				count++;
				continue;
			}
			if (count == 5 && !skip) {
				if (plugin.getConfig().getConfigurationSection(directory).getBoolean(aspect)) {
					meta.addEnchant(Enchantment.DURABILITY, 1, true);
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				}
				meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
				count++;
			}
		}
		// When the reward is disabled, neither the item nor its meta was replaced, so a plain
		// barrier is returned.
		if (!skip) {
			item.setItemMeta(meta);
		}
		return item;
	}
	
	public Inventory setGlassGUI(Inventory inv, int maxLevel, Map<UUID, Double> level) {
		// Level panes go in the second row starting at slot 10, one per level of the tier.
		int startingIndex = 10;
		
		int startingLevel;
		int levelValue = (int) level.get(this.player.getUniqueId()).doubleValue();
		// startingLevel is maxLevel minus 6, the first level of the tier: 14 gives 8.
		if (maxLevel == 7) {
			startingLevel = 1;
		}
		else if (maxLevel == 14) {
			startingLevel = 8;
		}
		else if (maxLevel == 21) {
			startingLevel = 15;
		}
		else if (maxLevel == 28) {
			startingLevel = 22;
		}
		else if (maxLevel == 35) {
			startingLevel = 29;
		}
		else if (maxLevel == 42) {
			startingLevel = 36;
		}
		else if (maxLevel == 49) {
			startingLevel = 43;
		}
		else if (maxLevel == 56) {
			startingLevel = 50;
		}
		else if (maxLevel == 63) {
			startingLevel = 57;
		}
		else if (maxLevel == 70) {
			startingLevel = 64;
		}
		else if (maxLevel == 77) {
			startingLevel = 71;
		}
		else if (maxLevel == 84) {
			startingLevel = 78;
		}
		else if (maxLevel == 91) {
			startingLevel = 85;
		}
		else if (maxLevel == 98) {
			startingLevel = 92;
		}
		else {
			startingLevel = 99;
		}
		
		// Reaching exactly the configured PassMaxLevel replaces the whole row with seven unlocked
		// Max Level Reached! panes.
		if ((int) level.get(this.player.getUniqueId()).doubleValue() == plugin.getConfig().getInt("PassMaxLevel")) {
			for (int i = 0; i < 7; i++) {
				inv.setItem(startingIndex, createLevelLabel("Max Level Reached!", 0, level));
				startingIndex++;
			}
		}
		else {
			// Unlocked panes run from startingLevel through the current level, then one next-level
			// pane, then locked panes up to maxLevel: level 10 in tier 2 gives unlocked 8 to 10 at
			// slots 10 to 12, next level 11 at slot 13, and locked 12 to 14 at slots 14 to 16.
			for (int i = startingLevel; i <= levelValue; i++) {
				inv.setItem(startingIndex, createLevelLabel("Level " + i, 0, level));
				startingIndex++;
			}
			
			inv.setItem(startingIndex, createLevelLabel("Level " + (levelValue + 1), 2, level));
			startingIndex++;
			
			// When the next level is the tier's last, levelValue is maxLevel minus 1 and no locked
			// panes remain.
			if (levelValue <= maxLevel - 2) {
				for (int i = levelValue + 2; i < maxLevel + 1; i++) {
					inv.setItem(startingIndex, createLevelLabel("Level " + i, 1, level));
					startingIndex++;
				}
			}
		}
		
		// The border covers the top row except slot 4, both ends of rows two and three, and the
		// bottom row except slot 31, which gets the View All Rewards button.
		String borderMaterial = plugin.getConfig().getString("PassBackgroundColor");
		ItemStack background;
		try {
			background = new ItemStack(Material.matchMaterial(borderMaterial));
		}
		catch (Exception e) {
			background = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		}
		for (int i = 0; i < 4; i++) {
			inv.setItem(i, background);
		}
		for (int i = 5; i < 9; i++) {
			inv.setItem(i, background);
		}
		inv.setItem(9, background);
		inv.setItem(17, background);
		inv.setItem(18, background);
		inv.setItem(26, background);
		for (int i = 27; i < 31; i++) {
			inv.setItem(i, background);
		}
		inv.setItem(31, viewRewards(1));
		for (int i = 32; i < 36; i++) {
			inv.setItem(i, background);
		}
		return inv;
	}
	
	/**
	 * Makes a navigation button: 1 is View All Rewards, 2 is View Pass on paper, 3 is View
	 * Previous Rewards, and any other value is View More Rewards; all except 2 use an ender chest.
	 */
	public ItemStack viewRewards(int button) {
		if (button == 1)  {
			ItemStack item = new ItemStack(Material.ENDER_CHEST);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.GOLD + "View All Rewards");
			List<String> lore = new ArrayList<>();
			lore.add("" + ChatColor.RED + ChatColor.BOLD + "Click Here");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		else if (button == 2) {
			ItemStack item = new ItemStack(Material.PAPER);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.GOLD + "View Pass");
			List<String> lore = new ArrayList<>();
			lore.add("" + ChatColor.RED + ChatColor.BOLD + "Click Here");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		else if (button == 3){
			ItemStack item = new ItemStack(Material.ENDER_CHEST);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.GOLD + "View Previous Rewards");
			List<String> lore = new ArrayList<>();
			lore.add("" + ChatColor.RED + ChatColor.BOLD + "Click Here");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		ItemStack item = new ItemStack(Material.ENDER_CHEST);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + "View More Rewards");
		List<String> lore = new ArrayList<>();
		lore.add("" + ChatColor.RED + ChatColor.BOLD + "Click Here");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	// page num
	public Inventory allRewards(Player player, int whichPage, Map<UUID, Double> level) {
		int maxlevel = plugin.getConfig().getInt("PassMaxLevel");
		int size; //size = number of slots INCLUDING labels
		// Nine slots per seven-level tier plus one nine-slot button row: a PassMaxLevel of 30
		// needs five tiers and gives 54, and 99 or more gives 144.
		if (maxlevel < 8) {
			size = 18;
		}
		else if (maxlevel < 15) {
			size = 27;
		}
		else if (maxlevel < 22) {
			size = 36;
		}
		else if (maxlevel < 29) {
			size = 45;
		}
		else if (maxlevel < 36) {
			size = 54;
		}
		else if (maxlevel < 43) {
			size = 63;
		}
		else if (maxlevel < 50) {
			size = 72;
		}
		else if (maxlevel < 57) {
			size = 81;
		}
		else if (maxlevel < 64) {
			size = 90;
		}
		else if (maxlevel < 71) {
			size = 99;
		}
		else if (maxlevel < 78) {
			size = 108;
		}
		else if (maxlevel < 85) {
			size = 117;
		}
		else if (maxlevel < 92) {
			size = 126;
		}
		else if (maxlevel < 99) {
			size = 135;
		}
		else {
			size = 144;
		}
		// A total of 54 or less fits on page 1 as it is; a larger total gets a 54-slot page 1 with
		// the buttons in its last row.
		if (whichPage == 1) {
			Inventory inv1;
			if (size <= 54) {
				inv1 = Bukkit.createInventory(player, size, "Rewards");
				double tier = 1;
				int index = 0;
				int borderright = 8;
				int item = 1;
				// Each row has a Tier label at slot 0 and at its right end, with seven levels
				// between. Tier rises by 0.5 per label, so both ends of a row show the same
				// number: slots 0 and 8 read Tier 1, slots 1 to 7 hold levels 1 to 7, and at slot
				// 8 borderright moves to 17 for the next row.
				for (int i = 0; i < size; i++) {
					if (index % 9 != 0 && index % borderright != 0) {
						// Middle slots past PassMaxLevel stay empty but still advance the level
						// counter.
						if (item <= maxlevel) {
							inv1.setItem(index, getItem(plugin.getDirectory(item, item)));
						}
						item++;
					} 
					else {
						// The last row, which holds the buttons, gets no labels: with size 18 the
						// check at slot 9 is 2 minus 2, so only the View Pass button lands there.
						if ((size / 9) - tier > 0) {
							inv1.setItem(index, createLevelLabel(ChatColor.GOLD + "Tier " + (int) tier, 4, level));
							tier = tier + 0.5;
							if (index % borderright == 0 && index != 0) {
								borderright = borderright + 9;
							}
						}
					}
					index++;
				}
				inv1.setItem(size - 9, viewRewards(2));
				if (size > 54) {
					inv1.setItem(size - 1, viewRewards(4));
				}
			}
			else {
				inv1 = Bukkit.createInventory(player, 54, "Rewards");
				double tier = 1;
				int index = 0;
				int borderright = 8;
				int item = 1;
				// Only the first 45 slots are laid out, tiers 1 to 5 with levels 1 to 35; row six
				// holds View Pass at 45 and View More Rewards at 53.
				for (int i = 0; i < 45; i++) {
					if (index % 9 != 0 && index % borderright != 0) {
						if (item <= maxlevel) {
							inv1.setItem(index, getItem(plugin.getDirectory(item, item)));
						}
						item++;
					} 
					else {
						if (((size / 9) - tier) > 0) {
							inv1.setItem(index, createLevelLabel(ChatColor.GOLD + "Tier " + (int) tier, 4, level));
							tier = tier + 0.5;
							if (index % borderright == 0 && index != 0) {
								borderright = borderright + 9;
							}
						}
					}
					index++;
				}
				inv1.setItem(45, viewRewards(2));
				if (size > 54) {
					inv1.setItem(53, viewRewards(4));
				}
			}
			
			return inv1;
		}
		if (whichPage == 2) {
			Inventory inv2;
			// Page 2 takes what is left after page 1's five tier rows, plus its own button row: a
			// total of 90 gives 45, with tiers 6 to 9.
			size = size - 54 + 9;
			if (size <= 54) {
				inv2 = Bukkit.createInventory(player, size, "Rewards 2");
				double tier = 6;
				int index = 0;
				int borderright = 8;
				// Levels continue at 36, the first level of tier 6.
				int item = 36;
				for (int i = 0; i < size; i++) {
					if (index % 9 != 0 && index % borderright != 0) {
						if (item <= maxlevel) {
							inv2.setItem(index, getItem(plugin.getDirectory(item, item)));
						}
						item++;
					} 
					else {
						// tier minus 5 is the row number plus one, so labels stop before the last
						// row, as on page 1.
						if(((size / 9) - (tier - 5)) > 0) {
							inv2.setItem(index, createLevelLabel(ChatColor.GOLD + "Tier " + (int) tier, 4, level));
							tier = tier + 0.5;
							if (index % borderright == 0 && index != 0) {
								borderright = borderright + 9;
							}
						}
					}
					index++;
				}
				inv2.setItem(size - 9, viewRewards(3));
				if (size > 54) {
					inv2.setItem(size - 1, viewRewards(4));
				}
			}
			else {
				inv2 = Bukkit.createInventory(player, 54, "Rewards 2");
				double tier = 6;
				int index = 0;
				int borderright = 8;
				int item = 36;
				for (int i = 0; i < 45; i++) {
					if (index % 9 != 0 && index % borderright != 0) {
						if (item <= maxlevel) {
							inv2.setItem(index, getItem(plugin.getDirectory(item, item)));
						}
						item++;
					} 
					else {
						// On a full page 2 the check assumes six rows, so tiers 6 to 10 fill rows
						// one to five and row six holds the buttons.
						if((6 - (tier - 5)) > 0) {
							inv2.setItem(index, createLevelLabel(ChatColor.GOLD + "Tier " + (int) tier, 4, level));
							tier = tier + 0.5;
							if (index % borderright == 0 && index != 0) {
								borderright = borderright + 9;
							}
						}
					}
					index++;
				}
				inv2.setItem(45, viewRewards(3));
				if (size > 54) {
					inv2.setItem(53, viewRewards(4));
				}
			}
			return inv2;
		}
		
		Inventory inv3;
		// Page 3, built for any page number other than 1 and 2, takes the rows left after two
		// pages of five tiers, plus a button row: 144 gives 54, with tiers 11 to 15 and levels 71
		// to 105.
		size = size - 108 + 18;
		inv3 = Bukkit.createInventory(player, size, "Rewards 3");
		double tier = 11;
		int index = 0;
		int borderright = 8;
		int item = 71;
		for (int i = 0; i < size; i++) {
			if (index % 9 != 0 && index % borderright != 0) {
				if (item <= maxlevel) {
					inv3.setItem(index, getItem(plugin.getDirectory(item, item)));
				}
				item++;
			} 
			else {
				if((size / 9) - (tier - 10) > 0) {
					inv3.setItem(index, createLevelLabel(ChatColor.GOLD + "Tier " + (int) tier, 4, level));
					tier = tier + 0.5;
					if (index % borderright == 0 && index != 0) {
						borderright = borderright + 9;
					}
				}
			}
			index++;
		}
		// Only View Previous Rewards is placed; no View More Rewards button is added on this page.
		inv3.setItem(size - 9, viewRewards(3));
		return inv3;
	}
	
}
