// Stand-in for the game server API's Player: a position, granted permissions and metadata.
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;

public class Player extends CommandSender {
	private Location location;
	private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<String, List<FixedMetadataValue>>();

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public List<FixedMetadataValue> getMetadata(String key) {
		// A key never set gives null here, where the real server gives an empty list.
		return metadata.get(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, Collections.singletonList(value));
	}
}
