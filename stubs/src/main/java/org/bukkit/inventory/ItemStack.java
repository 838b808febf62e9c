// Stand-in for the game server API's ItemStack: an amount of one type.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final int type;
	private int amount;

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return Material.getMaterial(type).getMaxStackSize();
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(type, amount);
	}

	@Override
	public String toString() {
		// Prints "amount TYPE", unlike the real ItemStack{TYPE x amount} format.
		return amount + " " + Material.getMaterial(type);
	}
}
