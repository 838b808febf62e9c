// Stand-in for the update client: its server can't be reached here, so no update is looked up.
package net.h31ix.updater;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType {
		DEFAULT
	}

	public Updater(JavaPlugin plugin, String slug, File file, UpdateType type, boolean announce) {
		plugin.getLogger().info("Updater stand-in: no update is looked up for " + slug + ".");
	}
}
