package me.ValbeDor.CustomLevel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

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
}
