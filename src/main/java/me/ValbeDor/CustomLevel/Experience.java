/*
 * Tracks each player's experience by UUID and turns gains into level-ups against per-level
 * thresholds from config, stopping at PassMaxLevel. Experience and levels live in the plugin's
 * maps, so other code sees every change made here. It also builds glowing item tokens that show an
 * experience amount.
 */
package me.ValbeDor.CustomLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings({ "rawtypes", "unused" })
public class Experience 
{
	CustomLevel plugin;
	private Map<UUID, Integer> experience = new HashMap();
	
	/*
	 * experience is a map, with the key being the UUID of the player, and the value being the amount of experience the player has.
	 */
	
	public Experience(final CustomLevel plugin)
	{ 
		// Keeps the plugin's own map instance, so writes through plugin.experience below are the
		// same data that getExperience reads.
		this.experience = plugin.experience; 
		this.plugin = plugin;
	}
	
	public void addExperience(final int amount, final UUID playerID, Player player)
	{
		// The player must already have an entry, since unboxing a missing value throws
		// NullPointerException.
		int currentXP = experience.get(playerID);
		if(plugin.level.get(playerID) < plugin.getConfig().getInt("PassMaxLevel"))
		{    	
			int currentLevel = plugin.level.get(playerID).intValue();
			// The threshold of the level after the current one; the loop below reads it again
			// for each level gained.
			int maxXP = plugin.getConfig().getConfigurationSection(plugin.getDirectory((plugin.level.get(playerID) + 1), (plugin.level.get(playerID).intValue() + 1))).getInt("ExperienceToReachLevel");
			currentXP += amount;
			plugin.experience.put(playerID, currentXP);
			// Example: level 3 with 40 XP, a next threshold of 100, adding 250 gives 290, then
			// level 4 with 190 left; if level 5 needs 150, level 5 with 40 left.
			while(currentXP >= maxXP && currentLevel < plugin.getConfig().getInt("PassMaxLevel"))
			{
				currentLevel += 1;
				// Levels are stored as doubles in the shared map.
				plugin.level.put(playerID, (currentLevel * 1.0));
				player.sendMessage(ChatColor.RED + "< " + plugin.pluginName + "> " + ChatColor.YELLOW + "You have leveled up to level " + currentLevel);
				currentXP -= maxXP;	
				plugin.experience.put(playerID, currentXP);
				maxXP = plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel + 1, currentLevel + 1)).getInt("ExperienceToReachLevel");
			}
		}
		else
		{
			player.sendMessage(ChatColor.RED + "< " + plugin.pluginName + "> " + ChatColor.YELLOW + "You cannot level up more!");
		}
	}
	public int getExperience(final UUID playerID)
	{
		return experience.get(playerID);
	}
	
	public int addRandomExperience(final int min, final int max, final UUID playerID)
	{
		Random r = new Random();
		// nextInt needs max greater than min, and the result ranges from min to max minus one.
		int add = (r.nextInt((max - min)) + min);
		int currentXP = experience.get(playerID);
		int newXP = currentXP + add;
		// Returns the would-be total without storing it.
		return newXP;
	}
	
	public ItemStack createExperienceToken(final int amount, ItemStack item)
	{
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + "Experience");
		List<String> lore = new ArrayList();
		lore.add(ChatColor.RED + "Amount: " + ChatColor.YELLOW + amount);
		String customLore = this.plugin.getConfig().getString("TokenLore");
		String customLore2 = this.plugin.getConfig().getString("TokenLore2");
		customLore = ChatColor.translateAlternateColorCodes('&', customLore);
		customLore2 = ChatColor.translateAlternateColorCodes('&', customLore2);
		lore.add(customLore);
		if(customLore2.length() > 0) lore.add(customLore2);
		meta.setLore(lore);
		// The hidden enchantment makes the token glow without showing any enchantment text.
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		return item;
	}
}
