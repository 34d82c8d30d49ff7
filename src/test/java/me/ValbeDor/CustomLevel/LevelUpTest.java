/*
 * Checks the loops that turn experience into levels, reached from a console grant, a player's
 * grant, the Experience class, and kill or block events. Each level reached must be announced and
 * rewarded once, each step must use that level's own requirement, and nothing may pass the top
 * level or hang there.
 */
package me.ValbeDor.CustomLevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;

/** The level-up loops: each level once, and none past PassMaxLevel. */
class LevelUpTest extends ServerTest {

	@Test
	void killCoveringSeveralLevelsGivesEachLevelAndRewardOnce() {
		Player steve = op("Steve");
		// A player's grant ends at level 1 with 210, and the cow kill then carries Steve two more
		// levels, to 3 with 15; the split counts require exactly one message per level.
		run(steve, "pass givexp Steve 310");
		assertEquals(1, level(steve));
		assertEquals(210, experience(steve));
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.COW, steve)));
		String said = printed();
		assertEquals(1, said.split("Level \\[2]", -1).length - 1, said);
		assertEquals(1, said.split("Level \\[3]", -1).length - 1, said);
		assertEquals(3, level(steve));
		assertEquals(15, experience(steve));
		// The rewards fill slots 0 to 2 once each, leaving slot 3 empty.
		assertEquals("Level 1 Reward,Level 2 Reward,Level 3 Reward,null", IntStream.range(0, 4)
				.mapToObj(slot -> name(steve.getInventory().getItem(slot))).reduce((a, b) -> a + "," + b).get());
	}

	@Test
	void eachLevelGainedTakesItsOwnRequirement() {
		// With level 2 free and level 3 costing 300, 450 from level 0 is 100, 0 and 300, leaving
		// 50 at level 3, both from the console and from the Experience class.
		plugin.getConfig().set("Rewards1-7.Level 2.ExperienceToReachLevel", 0);
		plugin.getConfig().set("Rewards1-7.Level 3.ExperienceToReachLevel", 300);
		Player steve = server.join("Steve");
		console("pass givexp Steve 450");
		assertEquals(List.of(3, 50), List.of(level(steve), experience(steve)));
		Player alex = server.join("Alex");
		new Experience(plugin).addExperience(450, alex.getUniqueId(), alex);
		assertEquals(List.of(3, 50), List.of(level(alex), experience(alex)));
		Player bob = op("Bob");
		run(bob, "pass givexp Bob 440");
		// Bob reaches level 3 through a player grant and then a cow kill, and the test expects 245
		// left.
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.COW, bob)));
		assertEquals(List.of(3, 245), List.of(level(bob), experience(bob)));
	}

	@Test
	void killOrBlockAtMaxLevelWithExperienceAtTheRequirementReturns() {
		Player steve = op("Steve");
		console("pass setlevel Steve 100");
		run(steve, "pass setxp Steve 100");
		// The preemptive timeout fails the test instead of hanging if an event loops at the top
		// level with experience equal to the requirement.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, steve)));
			server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.SKELETON, steve)));
			server.getPluginManager().callEvent(new BlockBreakEvent(steve));
		});
		assertEquals(100, level(steve));
		assertEquals(100, experience(steve));
	}

	@Test
	void consoleGrantStopsAtMaxLevel() {
		Player steve = server.join("Steve");
		console("pass setlevel Steve 99");
		// From level 99 a huge grant must stop at 100, with no exception and no Level [101]
		// message.
		String said = console("pass givexp Steve 100000");
		assertEquals(100, level(steve));
		assertFalse(said.contains("Exception"), said);
		assertFalse(said.contains("Level [101]"), said);
	}
}
