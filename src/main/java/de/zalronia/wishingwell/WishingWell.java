/*
 * Plugin entry point. onEnable registers the listener and the ww command, loads the config, reads
 * the saved wells and then builds the converter, with optional metrics and auto-update last.
 * onDisable writes the wells.
 */
package de.zalronia.wishingwell;

import java.io.IOException;
import java.util.logging.Logger;

import net.h31ix.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class WishingWell extends JavaPlugin implements Listener {

	public final Config config = new Config();
	public DataHolder data;
	public ItemConverter converter;
	Logger log;

	public void onEnable() {
		this.log = getLogger();		
		this.data = new DataHolder(this);
		Bukkit.getPluginManager().registerEvents(new WWListener(this), this);
		getCommand("ww").setExecutor(new WWCommandExecutor(this));
		// The config must load before ItemConverter is built, because its constructor reads the
		// input and output lists.
		config.setFile(this).load();
		this.data.read();
		converter = new ItemConverter(this);
		handleMetricsInit();
		handleAutoUpdate();
	}
	
	private void handleAutoUpdate() {
		if (config.autoUpdate) {
			new Updater(this, "wishingwell", getFile(), Updater.UpdateType.DEFAULT, true);
		}
	}
	
	private void handleMetricsInit() {
		if (!config.sendMCStats) {
			log.info("No McStats are recorded :(");
			return;
		}
		try {
			Metrics m = new Metrics(this);			
			m.start();
		} catch (IOException e) {
		}
	}

	public void onDisable() {
		// Well changes made by commands are held in memory and saved only here.
		this.data.write();
	}
}
