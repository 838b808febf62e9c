/*
 * Registers the ww subcommands create, delete and deleteall. create and delete flood-fill the
 * still water connected to the player's block, then add each block location to or remove it from
 * the in-memory well set. deleteall empties both the loaded and the unloaded well sets. None of
 * these changes reach disk until DataHolder.write runs.
 */
package de.zalronia.wishingwell;

import de.zalronia.base.command.Executor;
import de.zalronia.base.command.SubHandler;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WWCommandExecutor extends Executor {
	private WishingWell plugin;
	
	public WWCommandExecutor(WishingWell ww) {
		plugin = ww;
	}

	@Override
	protected void setupCommands() {		
		addSub("create")
		.denyConsole()
		.setDescription("Creates a well (Assuming you are standing in water)")
		.setHandler(new SubHandler() {
			@Override
			public void handle(CommandSender sender, String[] args) {
				// denyConsole is set above, so this cast relies on console senders being refused
				// before the handler runs.
				Player p = (Player)sender;
				Block b = p.getLocation().getBlock();
				if (b.getType() == Material.STATIONARY_WATER) {					
					Set<Block> results = findNearWater(b);
					// A null result means the flood fill passed MAX blocks, which stops an ocean
					// from being registered as one well.
					if (results == null) {
						sender.sendMessage(bad("Found more than " + MAX + " water blocks. Aborted."));
						return;
					}
					sender.sendMessage("Creating well from " + results.size() + " blocks.");
					for (Block block : results) {
						// Blocks that are already registered stay in the set once; the message
						// counts every block found, new or not.
						plugin.data.coords.add(block.getLocation());
					}
				} else {
					sender.sendMessage(bad("You are not standing in water. Aborted."));
				}						
			}
		});
		addSub("delete")
		.denyConsole()
		.setDescription("Deletes a well (Assuming you are standing in water)")
		.setHandler(new SubHandler() {
			@Override
			public void handle(CommandSender sender, String[] args) {
				Player p = (Player)sender;
				Block b = p.getLocation().getBlock();
				if (b.getType() == Material.STATIONARY_WATER) {					
					Set<Block> results = findNearWater(b);
					if (results == null) {
						sender.sendMessage(bad("Found more than " + MAX + " water blocks. Aborted."));
						return;
					}
					int deleted = 0;
					for (Block block : results) {
						// remove returns true only for registered blocks, so connected water that
						// never belonged to a well is not counted.
						if (plugin.data.coords.remove(block.getLocation())) {
							deleted++;
						}
					}
					sender.sendMessage(ok("Deleted " + deleted + " well blocks"));
				} else {
					sender.sendMessage(bad("You are not standing in water. Aborted."));
				}						
			}
		});
		addSub("deleteall")
		.setDescription("Clears all wells")
		.setHandler(new SubHandler() {
			@Override
			public void handle(CommandSender sender, String[] args) {
				plugin.data.coords.clear();
				// Clearing unloaded too means wells in worlds that were not loaded are also gone
				// after the next save.
				plugin.data.unloaded.clear();
				sender.sendMessage(ok("All wells deleted."));					
			}
		});		
	}

	@Override
	protected String getBasePermission() {
		return "wishingwell";
	}
	
	static final int MAX = 10000;

	/**
	 * Breadth-first search over still water, following every BlockFace value rather than only the
	 * six axis faces; found doubles as the visited set.
	 */
	protected static Set<Block> findNearWater(Block start) {
		Queue<Block> todo = new LinkedList<Block>();
		Set<Block> found = new HashSet<Block>();
		todo.add(start);
		found.add(start);
		while (todo.size() > 0) {
			// The size is checked before each poll, so the search returns null as soon as found
			// reaches MAX + 1 blocks.
			if (found.size()>MAX) {
				return null;
			}
			Block current = todo.poll();
			for (BlockFace bf : BlockFace.values()) {
				Block relative = current.getRelative(bf);
				if (relative.getType() == Material.STATIONARY_WATER) {
					if (!found.contains(relative)) {
						found.add(relative);
						todo.add(relative);
					}
				}
			}
		}
		return found;
	}
}
