// Stand-in for the game server API's Location: a point in a world, equal to another at the same point.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return (world == null ? null : world.getName()) + " " + x + " " + y + " " + z;
	}
}
