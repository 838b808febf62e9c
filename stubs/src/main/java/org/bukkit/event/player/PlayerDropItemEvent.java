// Stand-in for the game server API's PlayerDropItemEvent: a player has thrown an item.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent {
	private final Player player;
	private final Item item;

	public PlayerDropItemEvent(Player player, Item item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public Item getItemDrop() {
		return item;
	}
}
