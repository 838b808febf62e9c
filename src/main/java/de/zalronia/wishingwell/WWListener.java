/*
 * Watches item drops and, for an accepted item type thrown by a player with wishingwell.wish,
 * schedules a FutureChecker. The checker retries with doubling delays until the item lies in
 * registered well water. Once it does, it enforces a rolling 24-hour per-player limit, removes the
 * item and drops the converted items at the player. The limit counts one timestamp per converted
 * item, stored in a list attached to the player as metadata.
 */
package de.zalronia.wishingwell;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class WWListener implements Listener {

	private WishingWell plugin;
	
	public WWListener(WishingWell ww) {
		plugin = ww;
	}
	
	@EventHandler(ignoreCancelled=true)
	public void onItemDrop(PlayerDropItemEvent pdie) {
		// Items that are not accepted are ignored silently, with no permission message.
		if (plugin.converter.accept(pdie.getItemDrop().getItemStack().getTypeId())) {
			if (!pdie.getPlayer().hasPermission("wishingwell.wish")) {
				pdie.getPlayer().sendMessage(ChatColor.RED + "Missing permission: wishingwell.wish");
				return;
			}
			new FutureChecker(pdie.getItemDrop(), pdie.getPlayer()).schedule();
		}
	}

	
	/**
	 * Returns the number of items left for transmutation for player p
	 */
	private int getRemainingTransmutations(Player p) {
		// A negative limit skips all bookkeeping and never blocks.
		if (plugin.config.limitPerDay < 0 ) {
			return Integer.MAX_VALUE;
		}
		List<Long> wishes = getWishes(p);
		Iterator<Long> i = wishes.iterator();
		while (i.hasNext()) {
			long l = i.next();
			/*
			 * Remove all wishes older than a day
			 */
			if (l + 24*60*60*1000 < System.currentTimeMillis()) {
				i.remove();
			}
		}
		return plugin.config.limitPerDay - wishes.size();
	}

	
	private static final String META_KEY = "wishingwell.wishes";
	
	/**
	 * Returns the list of wishes for player p
	 */
	@SuppressWarnings("unchecked")
	private List<Long> getWishes(Player p) {
		if (p.hasMetadata(META_KEY)) {
			// The same list object is returned on every call, so timestamps added through it
			// persist on the player.
			return (List<Long>) p.getMetadata(META_KEY).get(0).value();
		}
		List<Long> wishes = new LinkedList<Long>();
		p.setMetadata(META_KEY, new FixedMetadataValue(plugin, wishes));
		return wishes;
	}
	
	
	/**
	 * Helper Class for performing the Transmutation a few ticks after the item was thrown.
	 * A failed check will result in rescheduling the FutureChecker until a given amount of retries
	 * has been reached.
	 */
	class FutureChecker implements Runnable {
		private final Item item;
		private final Player player;
		/**
		 * Number of times this check has been scheduled so far; it is the exponent for the backoff
		 * and is compared with checkAmount.
		 */
		private int scheduled = 0;

		public FutureChecker(Item itemDrop, Player player) {
			this.item = itemDrop;
			this.player = player;
		}

		@Override
		public void run() {
			Block b = item.getWorld().getBlockAt(item.getLocation());
			if ((b.getType() == Material.STATIONARY_WATER) && plugin.data.coords.contains(b.getLocation())) {
				// An item that is dead, for example picked up, is abandoned without a retry.
				if (item.isDead()) {
					return;
				}
				int transmutationsLeft = getRemainingTransmutations(player);
				// When the limit is reached or the stack is too large, the item is left in the
				// well and nothing is retried.
				if (transmutationsLeft <= 0) {
					player.sendMessage(ChatColor.RED + "You have reached your daily limit of " + plugin.config.limitPerDay);
					return;
				}
				// The whole stack must fit in the remaining allowance; with 5 left, a stack of 8
				// is refused outright.
				if (transmutationsLeft < item.getItemStack().getAmount()) {
					player.sendMessage(ChatColor.RED + "This stack is too big.");
					return;
				}
				
				item.remove();
				ItemStack target = plugin.converter.convert(item.getItemStack());
				// Output larger than its maximum stack size is dropped one item at a time; 64
				// inputs turned into an item that stacks to 16 give 64 single drops.
				if (target.getMaxStackSize() < target.getAmount()) {
					for (int i=0; i<target.getAmount(); i++) {
						ItemStack t2 = target.clone();
						t2.setAmount(1);
						player.getWorld().dropItem(player.getLocation(), t2);
					}
				} else {
					player.getWorld().dropItem(player.getLocation(), target);
				}
				if (plugin.config.limitPerDay >= 0) {
					// One timestamp is recorded per input item, which matches how the remaining
					// count is compared with the stack amount.
					for (int i=0; i<item.getItemStack().getAmount(); i++) {
						getWishes(player).add(System.currentTimeMillis());
					}
				}
			} else if (scheduled < plugin.config.checkAmount) {
				schedule();
			}
		}

		public void schedule() {
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, 
					plugin.config.initialDelay * (2<<(scheduled++)));			
		}
	}
}
