// Stand-in for the game server API's Block: one position of a world, equal to another at the same position.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;

	public Block(World world, int x, int y, int z) {
		location = new Location(world, x, y, z);
	}

	public Material getType() {
		return location.getWorld().getType(location);
	}

	public Block getRelative(BlockFace face) {
		return new Block(location.getWorld(), location.getBlockX() + face.modX, location.getBlockY() + face.modY,
				location.getBlockZ() + face.modZ);
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && location.equals(((Block) o).location);
	}

	@Override
	public int hashCode() {
		return location.hashCode();
	}
}
