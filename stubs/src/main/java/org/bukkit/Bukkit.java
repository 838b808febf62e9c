// Stand-in for the game server: its API facade and its start, which plays standard input (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static World world;
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;
	private static CommandSender console;
	private static JavaPlugin plugin;
	public static Player player;

	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * The real Bukkit class has no start; this builds the world, console, player and plugin that
	 * the session drives.
	 */
	public static JavaPlugin start(File jar, File pluginsFolder) throws Exception {
		world = new World("world");
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		console = new CommandSender("CONSOLE");
		console.grant("*");
		player = new Player("Player", new Location(world, 0, 64, 0));
		plugin = JavaPlugin.load(jar, pluginsFolder);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Plays one line of a session, then lets ticks pass until no task waits.
	 */
	public static void line(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].equals("set")) {
			int[] c = new int[6];
			for (int i = 0; i < 6; i++) {
				c[i] = Integer.parseInt(w[i + 1]);
			}
			for (int x = c[0]; x <= c[3]; x++) {
				for (int y = c[1]; y <= c[4]; y++) {
					for (int z = c[2]; z <= c[5]; z++) {
						world.setType(x, y, z, Material.valueOf(w[7]));
					}
				}
			}
		} else if (w[0].equals("goto")) {
			player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
		} else if (w[0].equals("perm")) {
			player.grant(w[1]);
		} else if (w[0].equals("drop")) {
			Item item = world.dropItem(player.getLocation(), new ItemStack(Material.valueOf(w[1]).getId(), Integer.parseInt(w[2])));
			pluginManager.callEvent(new PlayerDropItemEvent(player, item));
		} else {
			CommandSender sender = console;
			if (w[0].startsWith("/")) {
				sender = player;
				w[0] = w[0].substring(1);
			}
			Command command = plugin.getCommand(w[0]);
			if (command == null) {
				sender.sendMessage("Unknown command: " + w[0]);
			} else {
				command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
			}
		}
		// Runs every waiting task right after each line, while the real server spreads them over
		// ticks.
		scheduler.runAll();
	}

	public static void main(String[] args) throws Exception {
		start(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().length() > 0) {
				line(line);
			}
		}
		plugin.onDisable();
	}
}
