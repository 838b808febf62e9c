// Stand-in for the game server API's scheduler: a task runs once its delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(tick + delay);
		return tasks.size();
	}

	/**
	 * Lets one tick pass, running the tasks that are due.
	 */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			if (due.get(i) <= tick) {
				due.remove(i);
				tasks.remove(i--).run();
			}
		}
	}

	public void runAll() {
		while (!tasks.isEmpty()) {
			tick();
		}
	}
}
