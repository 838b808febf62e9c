// Stand-in for the game server API's block and item types: a handful, with their ids and stack sizes.
package org.bukkit;

public enum Material {
	AIR(0, 64), STONE(1, 64), DIRT(3, 64), COBBLESTONE(4, 64), WATER(8, 64), STATIONARY_WATER(9, 64),
	DIAMOND(264, 64), DIAMOND_SWORD(276, 1);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
