// Stand-in for the game server API's World: block types by position, air where none is set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<Location, Material> types = new HashMap<Location, Material>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location l) {
		return new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public Material getType(Location block) {
		Material type = types.get(block);
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		types.put(new Location(this, x, y, z), type);
	}

	public Item dropItem(Location l, ItemStack stack) {
		// Only prints and returns an item, where the real server spawns an entity in the world.
		System.out.println(name + ": spawned " + stack + " at " + l);
		return new Item(stack, l);
	}
}
