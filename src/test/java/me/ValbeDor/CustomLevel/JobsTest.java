/*
 * Drives the plug-in end to end. Each test starts from the fresh server and folder that ServerTest
 * builds, acts through console commands, player commands or fired events, and then reads the
 * plug-in's level and experience maps or the printed text. Several expected numbers rest on the
 * default config, where level 0 needs 100 experience to level up and 100 is the top level that
 * setlevel accepts. Config values that a test changes through plugin.getConfig() are changed in
 * memory on that test's own plug-in.
 */
package me.ValbeDor.CustomLevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test a job of the plug-in, run through the stand-in server. */
class JobsTest extends ServerTest {

	@Test
	void enableWritesConfigAndPlayersFileAndServesPass() {
		assertTrue(printed().contains("CustomLevel has been Enabled"));
		assertTrue(new File(folder, "plugins/CustomLevel/config.yml").isFile());
		assertTrue(new File(folder, "plugins/CustomLevel/players.yml").isFile());
		server.join("Steve");
		String profile = console("pass Steve");
		assertTrue(profile.contains("Current Level: 0") && profile.contains("Current Experience: 0"), profile);
	}

	@Test
	void stopSavesPassesAndNextStartRestoresThem() throws Exception {
		server.join("Steve");
		console("pass levelup Steve");
		console("pass givexp Steve 30");
		// Disabling must write the maps out, because start() then builds a new server and plug-in
		// on the same folder, so level 1 and 30 experience can only come back from disk.
		server.disablePlugins();
		start();
		server.join("Steve");
		String profile = console("pass Steve");
		assertTrue(profile.contains("Current Level: 1") && profile.contains("Current Experience: 30"), profile);
	}

	@Test
	void joinStartsNewPlayerAtZeroAndKeepsKnownOne() {
		Player steve = server.join("Steve");
		assertEquals(0, level(steve));
		assertEquals(0, experience(steve));
		console("pass setlevel Steve 5");
		// Joining again must not reset a known player, so the level 5 set by command survives the
		// second join event.
		server.join("Steve");
		assertEquals(5, level(steve));
	}

	@Test
	void reloadpassAppliesEditedConfig() throws Exception {
		Path config = folder.toPath().resolve("plugins/CustomLevel/config.yml");
		// The edit goes to disk after enable, so only a reload can bring the new pluginName into
		// the message prefix.
		Files.writeString(config, Files.readString(config).replace("pluginName: CustomLevel", "pluginName: Pass"));
		Player alex = server.join("Alex");
		// A player without op is refused, while the console and an op may reload; messages to a
		// player print with the name in brackets.
		assertTrue(run(alex, "reloadpass").contains("You don't have permission!"));
		assertTrue(console("reloadpass").contains("Configuration has successfully reloaded"));
		assertTrue(console("pass Alex").contains("Pass > Alex's Pass Profile:"));
		assertTrue(run(op("Steve"), "reloadpass").contains("[Steve] Configuration has successfully reloaded"));
	}

	@Test
	void passOpensGuiWithProfileLevelsRewardsAndBorder() {
		Player steve = server.join("Steve");
		// 25 of the 100 needed reads as 25%. Each of the ten bar segments is a two-character
		// colour code plus two bars, so the first 12 characters are three segments: two green,
		// then red.
		console("pass givexp Steve 25");
		run(steve, "pass");
		Inventory pass = steve.getOpenInventory();
		assertEquals("Battle Pass", pass.getTitle());
		assertEquals(Material.PLAYER_HEAD, pass.getItem(4).getType());
		assertEquals("Steve's Profile", name(pass.getItem(4)));
		assertEquals(List.of("Current Level: 0", "Experience: 25", "Needed To Level Up: 100", "Progress: 25%", "||".repeat(10)), lore(pass.getItem(4)));
		assertEquals(ChatColor.GREEN + "||" + ChatColor.GREEN + "||" + ChatColor.RED + "||", pass.getItem(4).getItemMeta().getLore().get(4).substring(0, 12));
		// Slots 10 to 16 hold levels 1 to 7: level 1, the next to reach, is yellow and level 7 is
		// red; the row below, 19 to 25, holds their rewards.
		assertEquals(Material.YELLOW_STAINED_GLASS_PANE, pass.getItem(10).getType());
		assertEquals("Level 1", name(pass.getItem(10)));
		assertEquals(Material.RED_STAINED_GLASS_PANE, pass.getItem(16).getType());
		assertEquals("Level 7", name(pass.getItem(16)));
		assertEquals("Level 1 Reward", name(pass.getItem(19)));
		assertEquals("Level 7 Reward", name(pass.getItem(25)));
		assertEquals("View All Rewards", name(pass.getItem(31)));
		for (int slot : new int[] { 0, 9, 17, 26, 35 }) {
			assertEquals(Material.BLACK_STAINED_GLASS_PANE, pass.getItem(slot).getType());
		}
	}

	@Test
	void passNameShowsProfileToConsoleAndCheckersOnly() {
		Player alex = server.join("Alex");
		// An unknown name is refused before any profile is built, and a non-op may not view even
		// his own profile by name, though an op may view Alex's.
		assertTrue(console("pass Ghost").contains("Player Ghost has not joined the server!"));
		assertTrue(run(alex, "pass Alex").contains("You don't have permission!"));
		String profile = run(op("Steve"), "pass Alex");
		assertTrue(profile.contains("[Steve] CustomLevel > Alex's Pass Profile:") && profile.contains("Current Level: 0"), profile);
	}

	@Test
	void levelupRaisesOneLevel() {
		Player steve = server.join("Steve");
		assertTrue(console("pass levelup Steve").contains("Steve's new level: [1]"));
		assertEquals(1, level(steve));
		assertTrue(console("pass levelup Ghost").contains("Player Ghost has not joined the server!"));
		// A subcommand the plug-in does not know gets the levelup usage and changes nothing.
		assertTrue(console("pass reset Steve").contains("Usage: /pass levelup [Username]"));
		assertEquals(1, level(steve));
	}

	@Test
	void setlevelTakesZeroToMaxLevel() {
		Player steve = server.join("Steve");
		// 100 is the top level and is accepted, while 101 and a non-number are refused, so the
		// level stays 100.
		assertTrue(console("pass setlevel Steve 100").contains("Steve's level has been set to [100]"));
		assertTrue(console("pass setlevel Steve 101").contains("Player cannot be below level [0] or above max level!"));
		assertTrue(console("pass setlevel Steve ten").contains("Cannot set level to [ten]"));
		assertEquals(100, level(steve));
	}

	@Test
	void givexpLevelsUpWithRewardsAndCommands() {
		Player steve = server.join("Steve");
		// The Level 2 command runs with {player} replaced by the name, which is why Steve's
		// profile shows up in the console output.
		plugin.getConfig().set("Rewards1-7.Level 2.commandonlevelup", "pass {player}");
		// From level 0, 250 experience spends 100 on level 1 and 100 on level 2, leaving 50, and
		// each level's reward goes to the next free slot, 0 and then 1.
		String said = console("pass givexp Steve 250");
		assertTrue(said.contains("Steve has been given [250] experience"), said);
		assertTrue(said.contains("[Steve] CustomLevel > You have leveled up to Level [1]"), said);
		assertTrue(said.contains("[Steve] CustomLevel > You have leveled up to Level [2]"), said);
		assertTrue(said.contains("Steve's Pass Profile:"), said);
		assertEquals(2, level(steve));
		assertEquals(50, experience(steve));
		assertEquals("Level 1 Reward", name(steve.getInventory().getItem(0)));
		assertEquals("Level 2 Reward", name(steve.getInventory().getItem(1)));
		Player alex = op("Alex");
		// When an op player runs the same grant, the test expects a single level-up, to level 1
		// with 150 left.
		run(alex, "pass givexp Alex 250");
		assertEquals(1, level(alex));
		assertEquals(150, experience(alex));
		assertTrue(console("pass givexp Steve -5").contains("Cannot give negative experience!"));
		assertTrue(console("pass givexp Steve lots").contains("Cannot give experience of amount [lots]"));
		// At the top level a grant leaves the experience at 50.
		console("pass setlevel Steve 100");
		console("pass givexp Steve 70");
		assertEquals(50, experience(steve));
	}

	@Test
	void setxpTakesUpToNextRequirement() {
		Player steve = op("Steve");
		// The requirement at level 0 is 100, so 100 is the largest value setxp takes, and setting
		// experience leaves the level alone.
		assertTrue(run(steve, "pass setxp Steve 100").contains("Set experience of Steve to 100"));
		assertTrue(run(steve, "pass setxp Steve 101").contains("Cannot set experience greater than that which is needed to rank up."));
		assertEquals(100, experience(steve));
		assertEquals(0, level(steve));
	}

	@Test
	void giveitemGivesThatLevelsReward() {
		Player alex = server.join("Alex");
		run(op("Steve"), "pass giveitem Alex 3");
		assertEquals(Material.DIAMOND, alex.getInventory().getItem(0).getType());
		assertEquals("Level 3 Reward", name(alex.getInventory().getItem(0)));
	}

	@Test
	void createTurnsHeldItemIntoTokens() {
		Player steve = op("Steve");
		// With an empty hand, create adds nothing, so slot 0 is still the first empty one.
		run(steve, "pass create 250 3");
		assertEquals(0, steve.getInventory().firstEmpty());
		steve.getInventory().setItemInMainHand(new ItemStack(Material.PAPER, 2));
		// Two held papers with a count of 3 become six tokens that replace the held stack in slot
		// 0, and slot 1 stays empty.
		run(steve, "pass create 250 3");
		ItemStack token = steve.getInventory().getItem(0);
		assertEquals(ChatColor.GOLD + "Experience", token.getItemMeta().getDisplayName());
		assertEquals(List.of("Amount: 250", "Right-click to redeem"), lore(token));
		assertTrue(token.getItemMeta().hasEnchants());
		assertEquals(6, token.getAmount());
		assertNull(steve.getInventory().getItem(1));
	}

	@Test
	void rightClickingTokenUsesOneAndGivesItsAmount() {
		Player steve = op("Steve");
		steve.getInventory().setItemInMainHand(new ItemStack(Material.PAPER, 2));
		run(steve, "pass create 250 1");
		// A right click on a block must not redeem a token; only clicks on air do.
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK));
		assertEquals(0, experience(steve));
		// From level 0, 250 experience gives level 2 with 50, and the held stack drops from two
		// tokens to one.
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertTrue(printed().contains("[Steve] CustomLevel > 250 experience has been added!"));
		assertEquals(2, level(steve));
		assertEquals(50, experience(steve));
		assertEquals(1, steve.getItemInHand().getAmount());
		// The second token empties the hand. The third click holds nothing, so the result stays at
		// the 500 from two tokens, which ends at level 5 with 0.
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertEquals(Material.AIR, steve.getItemInHand().getType());
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertEquals(5, level(steve));
		assertEquals(0, experience(steve));
	}

	@Test
	void eachNamedMobKillGivesItsPoints() {
		Player steve = server.join("Steve");
		for (EntityType type : EntityType.values()) {
			// The config key is the type's name in camel case, so ZOMBIE_VILLAGER gives
			// ZombieVillager, except that PIG_ZOMBIE uses ZombiePigman.
			String key = type == EntityType.PIG_ZOMBIE ? "ZombiePigman" : "";
			for (String part : type.name().split("_")) {
				key += type == EntityType.PIG_ZOMBIE ? "" : part.charAt(0) + part.substring(1).toLowerCase();
			}
			// Each type gets its own value, 1 plus its ordinal, and experience is zeroed first, so
			// a kill that read another type's key would show a wrong number.
			plugin.getConfig().set("PointLevelIncrease" + key, 1 + type.ordinal());
			plugin.experience.put(steve.getUniqueId(), 0);
			server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(type, steve)));
			assertEquals(1 + type.ordinal(), experience(steve), type.name());
		}
		// A kill with no player killer adds nothing, leaving the 21 from the last type in the
		// loop; at the top level a player's kill adds nothing either.
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.COW, null)));
		assertEquals(21, experience(steve));
		console("pass setlevel Steve 100");
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.COW, steve)));
		assertEquals(21, experience(steve));
	}

	@Test
	void breakingAndPlacingBlocksGiveTheirPoints() {
		Player steve = server.join("Steve");
		// Breaking and placing read separate keys, and their points add up: 3, then 3 + 4 = 7.
		plugin.getConfig().set("PointLevelIncreaseMineBlock", 3);
		plugin.getConfig().set("PointLevelIncreasePlaceBlock", 4);
		server.getPluginManager().callEvent(new BlockBreakEvent(steve));
		assertEquals(3, experience(steve));
		server.getPluginManager().callEvent(new BlockPlaceEvent(steve));
		assertEquals(7, experience(steve));
	}

	@Test
	void guiClicksAreCancelledAndButtonsMoveBetweenPages() {
		Player steve = server.join("Steve");
		run(steve, "pass");
		// Clicks in the pass are cancelled, and slot 0 is no button, so the pass stays open.
		assertTrue(click(steve, 0));
		assertEquals("Battle Pass", steve.getOpenInventory().getTitle());
		// Slot 31 opens the first rewards page, 53 moves one page forward and 45 one back; from
		// the first rewards page, 45 returns to the pass.
		int[] slots = { 31, 53, 53, 45, 45, 45 };
		String[] titles = { "Rewards", "Rewards 2", "Rewards 3", "Rewards 2", "Rewards", "Battle Pass" };
		for (int i = 0; i < slots.length; i++) {
			assertTrue(click(steve, slots[i]));
			assertEquals(titles[i], steve.getOpenInventory().getTitle());
		}
		Player alex = server.join("Alex");
		alex.getInventory().setItemInMainHand(new ItemStack(Material.STONE));
		// Alex never opened the pass, so his click is not cancelled.
		assertFalse(click(alex, 0));
	}

	@Test
	void experienceAddsWithLevelUpsUpToMaxLevel() {
		Player steve = server.join("Steve");
		Experience experience = new Experience(plugin);
		experience.addExperience(250, steve.getUniqueId(), steve);
		assertEquals(2, level(steve));
		assertEquals(50, experience.getExperience(steve.getUniqueId()));
		// addRandomExperience returns the stored 50 plus 5 to 9 without storing the sum.
		int random = experience.addRandomExperience(5, 10, steve.getUniqueId());
		assertTrue(random >= 55 && random < 60, "" + random);
		assertEquals(50, experience(steve));
		console("pass setlevel Steve 99");
		// From level 99, 1000 experience buys one level of 100 and stops at 100, keeping the other
		// 950.
		experience.addExperience(1000, steve.getUniqueId(), steve);
		assertEquals(100, level(steve));
		assertEquals(950, experience(steve));
		// Earlier output is drained here so that the refusal can only come from the next call.
		printed();
		experience.addExperience(5, steve.getUniqueId(), steve);
		assertTrue(printed().contains("You cannot level up more!"));
	}
}
