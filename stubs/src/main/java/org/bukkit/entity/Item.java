// Stand-in for the game server API's Item: a stack lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item {
	private final ItemStack stack;
	private final Location location;
	private boolean dead;

	public Item(ItemStack stack, Location location) {
		this.stack = stack;
		this.location = location;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		// Only flags the item dead and prints, rather than removing an entity.
		System.out.println(getWorld().getName() + ": removed " + stack + " at " + location);
	}
}
