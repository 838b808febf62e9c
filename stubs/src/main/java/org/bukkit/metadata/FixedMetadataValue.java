// Stand-in for the game server API's FixedMetadataValue: a value a plugin attaches to a player.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	private final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.value = value;
	}

	public Object value() {
		return value;
	}
}
