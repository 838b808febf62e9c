/*
 * Keeps the set of well water block locations and saves it to wells.txt in the data folder, one
 * world:x:y:z line per block. read loads the file at enable time. Lines whose world is not loaded
 * at that moment are kept as raw text in unloaded, and write appends them back unchanged. write
 * goes to a .new file first and then swaps it into place.
 */
package de.zalronia.wishingwell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class DataHolder {
	private final WishingWell plugin;
	/**
	 * Each well water block in a loaded world; the listener tests item positions against this set
	 * and the commands add and remove entries.
	 */
	public final Set<Location> coords = new HashSet<Location>();
	/**
	 * Raw file lines for worlds that were not loaded at read time, held so they survive the next
	 * save.
	 */
	public final Set<String> unloaded = new HashSet<String>();
	private File coordFile;

	public DataHolder(WishingWell plugin) {
		this.plugin = plugin;
		this.coordFile = new File(this.plugin.getDataFolder(), "wells.txt");		
	}

	public void read() {
		if (!this.plugin.getDataFolder().exists()) {
			plugin.log.info("No datafolder found.");
			return;
		}
		plugin.log.info("Loading data...");
		readCoordData();
	}

	public void write() {
		if (!this.plugin.getDataFolder().exists()) {
			plugin.log.info("Datafolder was missing. Creating...");
			this.plugin.getDataFolder().mkdirs();
		}
		plugin.log.info("Saving data...");
		writeCoordData();
	}

	private void readCoordData() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(coordFile), "UTF-8"));
			String line = reader.readLine();
			while (line != null) {
				if (line.length() != 0) {
					String[] split = line.split(":");
					World world = Bukkit.getWorld(split[0]);
					// An unknown world name keeps the whole line verbatim rather than dropping it.
					if (world == null) {
						unloaded.add(line);
					} else {
						// Coordinates are parsed as doubles but written as block integers, so a
						// line like w:10:64:-5 becomes Location(w, 10.0, 64.0, -5.0).
						coords.add(new Location(world, Double.valueOf(split[1]), 
								Double.valueOf(split[2]), Double.valueOf(split[3])));
					}
				}
				line = reader.readLine();
			}
			reader.close();
		} catch (IOException e) {
			plugin.log.severe("Reading failed");
			try { reader.close(); } catch (Exception e1) {}
			// A missing file, as on first run, only logs and leaves both sets empty; any other I/O
			// error is rethrown.
			if (!(e instanceof FileNotFoundException)) {
				throw new RuntimeException(e);
			}
		} 		
	}

	private void writeCoordData() {
		BufferedWriter writer = null;
		try {
			// Writing to the .new sibling means an error before the swap leaves the previous
			// wells.txt in place.
			File tmpFile = safeWriteStart(coordFile);
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF-8"));
			for (Location l : coords) {
				writer.append(l.getWorld().getName() + ":" + l.getBlockX() + ":" + l.getBlockY() + ":" + l.getBlockZ());
				writer.newLine();
			}
			for (String line : unloaded) {
				writer.append(line);
				writer.newLine();
			}
			writer.close();
			safeWriteEnd(coordFile);
		} catch (IOException e) {
			plugin.log.severe("Writing failed");
			try { writer.close(); } catch (Exception e1) { }
			throw new RuntimeException(e);
		}
	}

	protected File safeWriteStart(File f) throws IOException {
		File s = new File(f + ".new");
		if (s.exists()) {
			s.delete();
		}
		s.createNewFile();
		return s;
	}

	protected void safeWriteEnd(File f) {
		File s = new File(f + ".new");
		// The old file is deleted before renaming because File.renameTo may not replace an
		// existing target.
		if (f.exists()) {
			if (!f.delete()) {
				this.plugin.log.severe("Datafile could not be deleted. Move " + s + " to " + f + " before next load or any progress since last successfull save will be lost.");
			}
		}
		s.renameTo(f);
	}
}
