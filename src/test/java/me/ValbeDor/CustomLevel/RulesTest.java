/*
 * Pins the rules the jobs rest on, mostly by reading the pass inventories slot by slot and the
 * text each refused command prints. Tier rows and reward pages follow the seven-level bands of
 * getDirectory. Config values are changed in memory before the GUI is built, and passAt sets a
 * level from the console and returns the pass the player then opens.
 */
package me.ValbeDor.CustomLevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: bands, the GUI's layout, reward fields, refusals and drops. */
class RulesTest extends ServerTest {

	@Test
	void getDirectoryBandsLevelsBySeven() {
		// Levels fall into bands of seven starting at 1; level 0 shares the 1-7 band, and every
		// level from 99 up maps to Rewards99-105.
		assertEquals("Rewards1-7.Level 0", plugin.getDirectory(0, 0));
		assertEquals("Rewards1-7.Level 7", plugin.getDirectory(7, 7));
		assertEquals("Rewards8-14.Level 8", plugin.getDirectory(8, 8));
		assertEquals("Rewards50-56.Level 56", plugin.getDirectory(56, 56));
		assertEquals("Rewards92-98.Level 98", plugin.getDirectory(98, 98));
		assertEquals("Rewards99-105.Level 99", plugin.getDirectory(99, 99));
		assertEquals("Rewards99-105.Level 120", plugin.getDirectory(120, 120));
	}

	private Inventory passAt(Player player, int level) {
		console("pass setlevel " + player.getName() + " " + level);
		run(player, "pass");
		return player.getOpenInventory();
	}

	@Test
	void passShowsTierOfNextLevelWithUnlockedNextAndLockedPanes() {
		Player steve = server.join("Steve");
		// At level 7 the row shows the band of level 8, the next to reach, in yellow.
		Inventory pass = passAt(steve, 7);
		assertEquals("Level 8", name(pass.getItem(10)));
		assertEquals(Material.YELLOW_STAINED_GLASS_PANE, pass.getItem(10).getType());
		assertEquals("Level 14", name(pass.getItem(16)));
		assertEquals("Level 8 Reward", name(pass.getItem(19)));
		// At level 10 slot 12 holds level 10, reached and green; 11 is next and yellow, and 12 is
		// red.
		pass = passAt(steve, 10);
		assertEquals(List.of("Level 8", "Level 10", "Level 11", "Level 12", "Level 14"),
				List.of(name(pass.getItem(10)), name(pass.getItem(12)), name(pass.getItem(13)), name(pass.getItem(14)), name(pass.getItem(16))));
		assertEquals(List.of(Material.GREEN_STAINED_GLASS_PANE, Material.YELLOW_STAINED_GLASS_PANE, Material.RED_STAINED_GLASS_PANE),
				List.of(pass.getItem(12).getType(), pass.getItem(13).getType(), pass.getItem(14).getType()));
		// At the top level all seven panes read Max Level Reached!, and the reward row shows the
		// last band.
		pass = passAt(steve, 100);
		for (int slot = 10; slot <= 16; slot++) {
			assertEquals("Max Level Reached!", name(pass.getItem(slot)));
		}
		assertEquals("Level 99 Reward", name(pass.getItem(19)));
		assertEquals("Level 105 Reward", name(pass.getItem(25)));
		// A zero requirement for level 2, with 10 experience at level 1, must give a progress of
		// 2147483647%, which is Integer.MAX_VALUE, and full bars, and building the pass must still
		// end in time.
		plugin.getConfig().set("Rewards1-7.Level 2.ExperienceToReachLevel", 0);
		plugin.experience.put(steve.getUniqueId(), 10);
		pass = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> passAt(steve, 1));
		assertEquals(List.of("Progress: 2147483647%", "||".repeat(10)), lore(pass.getItem(4)).subList(3, 5));
		assertEquals("||".repeat(10), lore(pass.getItem(11)).get(2));
	}

	@Test
	void rewardPagesLayTiersInRowsWithButtons() {
		Player steve = server.join("Steve");
		BattlePass pass = new BattlePass(steve, plugin);
		// Each row is one tier: its label in the first and last columns and seven rewards between
		// them. With five rows a page, page 1 covers levels 1 to 35, and its slot 45 is View Pass
		// instead of a back button.
		Inventory page = pass.allRewards(steve, 1, plugin.level);
		assertEquals(List.of("Tier 1", "Level 1 Reward", "Tier 1", "Tier 2", "Level 8 Reward", "Level 35 Reward", "View Pass", "View More Rewards"),
				List.of(name(page.getItem(0)), name(page.getItem(1)), name(page.getItem(8)), name(page.getItem(9)), name(page.getItem(10)),
						name(page.getItem(43)), name(page.getItem(45)), name(page.getItem(53))));
		page = pass.allRewards(steve, 2, plugin.level);
		assertEquals(List.of("Tier 6", "Level 36 Reward", "View Previous Rewards", "View More Rewards"),
				List.of(name(page.getItem(0)), name(page.getItem(1)), name(page.getItem(45)), name(page.getItem(53))));
		// Tier 15 starts at level 99 and stops after level 100, the top level, so slot 39 is
		// empty.
		page = pass.allRewards(steve, 3, plugin.level);
		assertEquals(54, page.getSize());
		assertEquals(List.of("Tier 11", "Level 71 Reward", "Tier 15", "Level 100 Reward", "View Previous Rewards"),
				List.of(name(page.getItem(0)), name(page.getItem(1)), name(page.getItem(36)), name(page.getItem(38)), name(page.getItem(45))));
		assertNull(page.getItem(39));
		// With the top level at 20, the page shrinks to three tier rows plus a button row, 36
		// slots, and the last reward, level 20, sits at slot 24.
		plugin.getConfig().set("PassMaxLevel", 20);
		page = pass.allRewards(steve, 1, plugin.level);
		assertEquals(36, page.getSize());
		assertEquals("View Pass", name(page.getItem(27)));
		assertEquals("Level 20 Reward", name(page.getItem(24)));
		assertNull(page.getItem(25));
	}

	@Test
	void rewardFieldsAreReadByPosition() {
		String tier = "Rewards1-7.Level ";
		// Levels 1 to 5 each get one odd value and level 6 keeps its defaults.
		plugin.getConfig().set(tier + "1.enabled", false);
		plugin.getConfig().set(tier + "2.amount", "many");
		plugin.getConfig().set(tier + "3.amount", 5);
		plugin.getConfig().set(tier + "3.material", "NO_SUCH_THING");
		plugin.getConfig().set(tier + "4.name", "none");
		plugin.getConfig().set(tier + "4.lore", "NONE");
		plugin.getConfig().set(tier + "5.amount", 3);
		plugin.getConfig().set(tier + "5.glow", true);
		Player steve = server.join("Steve");
		run(steve, "pass");
		Inventory pass = steve.getOpenInventory();
		// A disabled reward leaves its slot empty, a non-number amount becomes 1, and an unknown
		// material shows as one barrier whatever the amount.
		assertNull(pass.getItem(19));
		assertEquals(1, pass.getItem(20).getAmount());
		assertEquals(Material.BARRIER, pass.getItem(21).getType());
		assertEquals(1, pass.getItem(21).getAmount());
		assertEquals("", name(pass.getItem(22)));
		assertNull(pass.getItem(22).getItemMeta().getLore());
		assertEquals(3, pass.getItem(23).getAmount());
		assertTrue(pass.getItem(23).getItemMeta().hasEnchants());
		assertFalse(pass.getItem(24).getItemMeta().hasEnchants());
		// getItem on a disabled level returns a bare barrier with no meta.
		ItemStack disabled = new BattlePass(steve, plugin).getItem(tier + "1");
		assertEquals(Material.BARRIER, disabled.getType());
		assertFalse(disabled.hasItemMeta());
	}

	@Test
	void commandsAreRefusedWithoutPermissionOrWithBadValues() {
		Player alex = server.join("Alex");
		for (String command : new String[] { "pass levelup Alex", "pass setlevel Alex 1", "pass giveitem Alex 1", "pass create 5 1",
				"pass givexp Alex 5", "pass setxp Alex 5" }) {
			assertTrue(run(alex, command).contains("You don't have permission!"), command);
		}
		Player steve = op("Steve");
		// Each subcommand words its own not-found and bad-value messages, and an unknown
		// three-word subcommand gets the givexp usage.
		assertTrue(run(steve, "pass levelup Ghost").contains("Player Ghost has not joined the server!"));
		assertTrue(run(steve, "pass setlevel Ghost 1").contains("Ghost could not be found on the server!"));
		assertTrue(run(steve, "pass setlevel Alex 101").contains("Player cannot be below level [0] or above max level!"));
		assertTrue(run(steve, "pass givexp Alex -1").contains("Cannot give negative experience!"));
		assertTrue(run(steve, "pass setxp Alex lots").contains("lots is not a valid integer!"));
		assertTrue(run(steve, "pass setxp Ghost 1").contains("Ghost cannot be found on the server!"));
		assertTrue(run(steve, "pass giveitem Alex first").contains("Cannot give item at level first"));
		assertTrue(run(steve, "pass giveitem Ghost 1").contains("Player Ghost could not be found!"));
		steve.getInventory().setItemInMainHand(new ItemStack(Material.PAPER));
		assertTrue(run(steve, "pass create lots 1").contains("lots is not a valid number"));
		assertTrue(run(steve, "pass rename Alex 1").contains("Usage: /pass givexp [Username] [Amount]"));
		// Viewing the pass needs no permission and prints nothing, and none of the refused
		// commands changed Alex.
		assertTrue(run(alex, "pass").isEmpty());
		assertEquals("Battle Pass", alex.getOpenInventory().getTitle());
		assertEquals(0, level(alex));
		assertEquals(0, experience(alex));
	}

	@Test
	void rewardsAreDroppedAtTheFeetWhenTheInventoryIsFull() {
		Player steve = op("Steve");
		// With slots 0 to 35 full, the level 1 reward from the grant and the level 5 reward from
		// giveitem drop at Steve's location, in that order.
		for (int slot = 0; slot < 36; slot++) {
			steve.getInventory().setItem(slot, new ItemStack(Material.STONE));
		}
		console("pass givexp Steve 100");
		run(steve, "pass giveitem Steve 5");
		List<ItemStack> dropped = steve.getWorld().getDropped(steve.getLocation());
		assertEquals(List.of("Level 1 Reward", "Level 5 Reward"), dropped.stream().map(ServerTest::name).toList());
	}
}
