/*
 * Drives the WishingWell plugin through the stub server and reads what it prints. start optionally
 * writes config.yml into a temporary plugins folder and loads the plugin from target/classes. play
 * feeds session lines to Bukkit.line and returns their printed output, which the tests match
 * alongside the plugin's converter and data fields. Starting again replaces the world, player and
 * plugin.
 */
package de.zalronia.wishingwell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WishingWellTest {
	private static final PrintStream STDOUT = System.out;
	// 75 blocks of still water around the player, who stands at 0 64 0.
	private static final String POOL = "set -2 62 -2 2 64 2 STATIONARY_WATER";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private WishingWell plugin;

	private void start(String... config) throws Exception {
		File dir = new File(folder.getRoot(), "WishingWell");
		if (config.length > 0) {
			dir.mkdirs();
			Files.write(new File(dir, "config.yml").toPath(), Arrays.asList(config));
		}
		System.setOut(new PrintStream(out, true));
		plugin = (WishingWell) Bukkit.start(new File("target/classes"), folder.getRoot());
	}

	private String play(String... lines) {
		// Reset so the result holds only this call's output, not that of start or earlier lines.
		out.reset();
		for (String line : lines) {
			Bukkit.line(line);
		}
		return out.toString();
	}

	@After
	public void restoreOut() {
		// Without this, later tests would print into the buffer of a finished test.
		System.setOut(STDOUT);
	}

	@Test
	public void firstStartWritesDefaultsAndConfigIsUsed() throws Exception {
		start();
		String yml = new String(Files.readAllBytes(new File(folder.getRoot(), "WishingWell/config.yml").toPath()));
		assertTrue(yml.contains("initialDelay: 10") && yml.contains("input: []") && yml.contains("limitPerDay: -1"));
		start("input: [cobblestone, 3]", "output: {diamond: 3, 1: 1}");
		// accept takes ids: 4 matches cobblestone by name, 3 matches by id, and 1 matches neither.
		assertTrue(plugin.converter.accept(4) && plugin.converter.accept(3) && !plugin.converter.accept(1));
		// The weighted pool holds each output as often as its weight.
		int[] pool = plugin.converter.output.clone();
		Arrays.sort(pool);
		assertArrayEquals(new int[] { 1, 264, 264, 264 }, pool);
	}

	@Test
	public void commandListsSubsAndRefuses() throws Exception {
		start();
		String list = play("/ww");
		assertTrue(list.contains("/ww create: Creates") && list.contains("/ww delete: Deletes") && list.contains("/ww deleteall: Clears"));
		assertTrue(play("/ww create").contains("Missing permission: wishingwell.create"));
		// Without a slash the line comes from the console, which holds every permission, so only
		// the player check refuses it.
		assertTrue(play("ww create").contains("for players only"));
	}

	@Test
	public void createRegistersConnectedStillWater() throws Exception {
		start();
		// A block touching the pool diagonally joins it; one behind flowing water doesn't.
		play(POOL, "set 3 64 3 3 64 3 STATIONARY_WATER", "set 3 64 0 4 64 0 WATER", "set 5 64 0 5 64 0 STATIONARY_WATER");
		// The 75 pool blocks plus 3 64 3 make 76; 5 64 0 stays out.
		assertTrue(play("perm wishingwell.create", "/ww create").contains("Creating well from 76 blocks."));
		assertTrue(play("goto 9 64 9", "/ww create").contains("not standing in water"));
		// The plane is 121 by 121, or 14641 blocks, so the size check refuses it.
		assertTrue(play("set -60 0 -60 60 0 60 STATIONARY_WATER", "goto 0 0 0", "/ww create").contains("more than 10000"));
		assertEquals(76, plugin.data.coords.size());
	}

	@Test
	public void deleteRemovesOnlyThatBody() throws Exception {
		start();
		play(POOL, "set 9 64 9 9 64 9 STATIONARY_WATER", "perm wishingwell.create", "perm wishingwell.delete", "/ww create",
				"goto 9 64 9", "/ww create", "goto 0 64 0");
		// Standing in the pool removes its 75 blocks; 9 64 9 was registered as its own well.
		assertTrue(play("/ww delete").contains("Deleted 75 well blocks"));
		assertEquals(Collections.singleton(new Location(Bukkit.getWorld("world"), 9, 64, 9)), plugin.data.coords);
	}

	@Test
	public void consoleDeletesAllWells() throws Exception {
		start();
		play(POOL, "perm wishingwell.create", "/ww create");
		assertTrue(play("ww deleteall").contains("All wells deleted."));
		assertTrue(plugin.data.coords.isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void wishTurnsInputIntoOutputWithinDailyLimit() throws Exception {
		start("input: [cobblestone]", "output: {diamond: 1}", "limitPerDay: 5");
		play(POOL, "perm wishingwell.create", "/ww create");
		assertTrue(play("drop COBBLESTONE 1").contains("Missing permission: wishingwell.wish"));
		play("perm wishingwell.wish");
		// The drop first prints the thrown cobblestone's spawn; the removal then comes before the
		// diamonds' spawn.
		assertTrue(play("drop COBBLESTONE 3").contains("removed 3 COBBLESTONE at world 0.0 64.0 0.0\nworld: spawned 3 DIAMOND"));
		// DIRT is not an input and 9 64 9 is no well, so neither drop is taken.
		assertFalse(play("drop DIRT 1", "goto 9 64 9", "drop COBBLESTONE 1", "goto 0 64 0").contains("removed"));
		// 3 used plus 3 more would pass the limit of 5, so this stack is refused.
		assertTrue(play("drop COBBLESTONE 3").contains("This stack is too big."));
		play("drop COBBLESTONE 2");
		assertTrue(play("drop COBBLESTONE 1").contains("daily limit of 5"));
		// A wish older than a day no longer counts.
		((List<Long>) Bukkit.player.getMetadata("wishingwell.wishes").get(0).value()).set(0, 0L);
		assertTrue(play("drop COBBLESTONE 1").contains("spawned 1 DIAMOND"));

		// The rewritten config has no limitPerDay, so the default -1 applies; the new world needs
		// its pool and permissions again.
		start("input: [cobblestone]", "output: {diamond_sword: 1}");
		String s = play(POOL, "perm wishingwell.create", "perm wishingwell.wish", "/ww create", "drop COBBLESTONE 2");
		// A sword stacks to 1, so 2 cobblestone give two spawns and the split yields three parts.
		assertEquals(3, s.split("spawned 1 DIAMOND_SWORD").length);
	}

	@Test
	public void checkIsRetriedWhileItemIsNotInWell() throws Exception {
		start("input: [cobblestone]", "output: {diamond: 1}");
		play(POOL, "perm wishingwell.create", "perm wishingwell.wish");
		Player p = Bukkit.player;
		// Called directly rather than through play, so no runAll drains the check; the loop below
		// steps the scheduler itself.
		Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(p, p.getWorld().dropItem(p.getLocation(), new ItemStack(4, 1))));
		for (int i = 0; i < 20; i++) {
			Bukkit.getScheduler().tick();
		}
		// The well now exists, and the runAll after this line lets the waiting check find the item
		// inside it.
		assertTrue(play("/ww create").contains("spawned 1 DIAMOND"));
	}

	@Test
	public void wellsSavedOnDisableAreLoadedAgain() throws Exception {
		File saved = new File(folder.newFolder("WishingWell"), "wells.txt");
		Files.write(saved.toPath(), Arrays.asList("nether:1:2:3"));
		start();
		play(POOL, "perm wishingwell.create", "/ww create");
		Set<Location> wells = new HashSet<Location>(plugin.data.coords);
		plugin.onDisable();
		// The save keeps the line for a world this server lacks.
		assertTrue(Files.readAllLines(saved.toPath()).contains("nether:1:2:3"));
		start();
		// The nether entry isn't loaded into coords, so only the pool's blocks come back.
		assertEquals(wells, plugin.data.coords);
	}
}
