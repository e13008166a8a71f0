/*
 * Runs the AntiCombatLog plug-in end to end in a fresh CraftServer for each test. The server uses
 * a temporary folder and loads the plug-in's compiled classes, plus the WorldGuard classes as a
 * second plug-in when asked. Console lines such as join, perm, hit, move and quit go through run,
 * and ticks advance the clock at 20 a second. The assertions read three things: the texts each
 * CraftPlayer kept from action bar packets, the messages caught from the AntiCombatLog logger, and
 * the config.yml written under plugins/AntiCombatLog. Config changes go through edit and take
 * effect through the acl command or later ticks.
 */
package me.velverex.anticombatlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each feature through the stand-in server: the plug-in is loaded from its plugin.yml and driven by
 * console lines and ticks, reading what the players saw on their action bar.
 */
public class CombatPluginTest {

	/**
	 * The config's '&aYou are no longer in combat.' after & becomes the section sign; bars uses it
	 * for a count of 0.
	 */
	private static final String OUT = "\u00a7aYou are no longer in combat.";
	private static final String NO_WORLDGUARD = "Could not find the WorldGuard plugin!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> log = new ArrayList<>();
	private CraftServer server;

	private void start(boolean worldGuard, String... lines) throws Exception {
		// The handler goes on the shared logger named AntiCombatLog, so it catches what the
		// plug-in logs through getLogger.
		Logger.getLogger("AntiCombatLog").addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// These paths resolve against the working directory, so the tests must run from the
		// anticombatlog folder, beside the stubs folder.
		File plugin = new File("target/classes");
		server = worldGuard ? new CraftServer(folder.getRoot(), plugin, new File("../stubs/worldguard/target/classes"))
				: new CraftServer(folder.getRoot(), plugin);
		run(lines);
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	/**
	 * Every action bar text the named player got, in order; a player who has quit is gone from
	 * players, so this throws.
	 */
	private List<String> bar(String player) {
		return server.players.get(player).actionBar;
	}

	// The in-combat message for each number of seconds, the out-of-combat one for 0
	private static List<String> bars(int... seconds) {
		// For example, bars(2, 1, 0) gives the 2s and 1s in-combat texts followed by OUT.
		List<String> bars = new ArrayList<>();
		for (int left : seconds) {
			bars.add(left > 0 ? "\u00a7cIn combat, do not log out: " + left + "s" : OUT);
		}
		return bars;
	}

	private File config() {
		return new File(folder.getRoot(), "plugins/AntiCombatLog/config.yml");
	}

	// Edits the config file, and makes sure that its time changes
	private void edit(String from, String to) throws IOException {
		File config = config();
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replace(from, to).getBytes("UTF-8"));
		// Moving lastModified a second ahead still marks the file as changed when both writes fall
		// within the file system's time resolution.
		config.setLastModified(config.lastModified() + 1000);
	}

	@Test
	public void startWritesConfigWarnsWithoutWorldGuardAndStops() throws Exception {
		start(false);
		assertTrue(config().exists());
		assertTrue(log.contains("AntiCombatLog by ExampleAuthor has been enabled."));
		assertTrue(log.contains(NO_WORLDGUARD));
		server.stop();
		assertTrue(log.contains("AntiCombatLog by ExampleAuthor has been disabled."));
	}

	@Test
	public void hitsTagPlayersHoldingAclTagAndMobsOnlyWhenSet() throws Exception {
		start(false, "join alice", "join bob", "join carol", "perm carol acl.tag false", "join dave",
				"hit alice bob", "hit alice carol", "mob dave", "join erin", "join frank", "shoot erin frank");
		ticks(1);
		assertEquals(bars(10), bar("alice"));
		assertEquals(bars(10), bar("bob"));
		assertEquals(bars(10), bar("erin"));
		assertEquals(bars(10), bar("frank"));
		assertEquals(Collections.emptyList(), bar("carol"));
		assertEquals(Collections.emptyList(), bar("dave"));
		edit("mobs-trigger-timer: false", "mobs-trigger-timer: true");
		run("acl", "mob dave");
		ticks(1);
		assertEquals(bars(10), bar("dave"));
	}

	@Test
	public void countdownRestartsOnHitAndTakesHighestTimerPermission() throws Exception {
		start(false, "join alice", "join bob", "perm bob acl.tag.timer.3", "perm bob acl.tag.timer.5",
				"perm bob acl.tag.timer.", "hit alice bob");
		// bob's highest timer permission gives 5, so 41 ticks show 5, 4 and 3 for bob and 10, 9
		// and 8 for alice, and then the second hit restarts both counts.
		ticks(41);
		run("hit alice bob");
		ticks(300);
		assertEquals(bars(5, 4, 3, 5, 4, 3, 2, 1, 0), bar("bob"));
		assertEquals(bars(10, 9, 8, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0), bar("alice"));
	}

	@Test
	public void taggedPlayerWhoQuitsIsKilledAndBroadcast() throws Exception {
		// carol quits untagged, which sends nothing, so bob sees only alice's broadcast.
		start(false, "join alice", "join bob", "join carol", "hit alice bob", "quit carol", "quit alice");
		assertEquals(Arrays.asList("\u00a7calice logged out in combat and was killed."), bar("bob"));
	}

	@Test
	public void kickedPlayerIsNotKilled() throws Exception {
		start(false, "join alice", "join bob", "hit alice bob", "kick alice", "join alice", "quit alice");
		assertEquals(Collections.emptyList(), bar("bob"));
	}

	@Test
	public void deathEndsTagAndItsCountdown() throws Exception {
		start(false, "join alice", "join bob", "hit alice bob");
		ticks(21);
		// 21 ticks show 10 and 9 before each kill, and nothing follows the second kill, not even
		// the out-of-combat text.
		run("kill bob", "hit alice bob");
		ticks(21);
		run("kill bob");
		ticks(300);
		assertEquals(bars(10, 9, 10, 9), bar("bob"));
	}

	@Test
	public void safeZoneEndsTagOnMoveNotOnHeadTurn() throws Exception {
		start(true, "join alice", "join bob", "nopvp 10 10 20 20", "hit alice bob",
				"move bob 15 64 15", "move bob 15 64 15");
		assertFalse(log.contains(NO_WORLDGUARD));
		assertEquals(Collections.emptyList(), bar("bob"));
		run("move bob 16 64 15");
		ticks(300);
		assertEquals(bars(0), bar("bob"));
	}

	@Test
	public void aclReloadsConfigAndAnswersInYellow() throws Exception {
		List<String> answers = new ArrayList<>();
		start(false, "join alice", "join bob");
		// Replies from acl arrive here, because run passes console to the command as its sender.
		server.console = answers::add;
		edit("combat-cooldown: 10", "combat-cooldown: 2");
		run("acl", "hit alice bob");
		ticks(41);
		assertEquals(Arrays.asList("\u00a7ePlugin configuration has been reloaded."), answers);
		assertEquals(bars(2, 1, 0), bar("bob"));
	}

	@Test
	public void editedConfigReloadsAndOldVersionIsReplaced() throws Exception {
		start(false, "join alice", "join bob");
		edit("combat-cooldown: 10", "combat-cooldown: 2");
		ticks(100);
		run("hit alice bob");
		ticks(1);
		assertEquals(bars(2), bar("bob"));
		// An older config-version is expected to make the plug-in rewrite config.yml, bringing the
		// cooldown back to 10.
		edit("config-version: 2", "config-version: 1");
		ticks(40);
		assertTrue(log.contains("Plugin config has been updated! Please re-configure your settings."));
		assertTrue(new String(Files.readAllBytes(config().toPath()), "UTF-8").contains("combat-cooldown: 10"));
	}

	@Test
	public void messageSetToFalseIsNotSent() throws Exception {
		start(false, "join alice", "join bob");
		edit("out-of-combat: '&aYou are no longer in combat.'", "out-of-combat: false");
		run("acl", "hit alice bob");
		ticks(300);
		// With out-of-combat set to false, the list stops at 1 and has no OUT after it.
		assertEquals(bars(10, 9, 8, 7, 6, 5, 4, 3, 2, 1), bar("bob"));
	}
}
