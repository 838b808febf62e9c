// Stand-in for the statistics client: its server can't be reached here, so nothing is sent.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
		plugin.getLogger().info("Metrics stand-in: no statistics are sent.");
	}

	public boolean start() {
		return true;
	}
}
