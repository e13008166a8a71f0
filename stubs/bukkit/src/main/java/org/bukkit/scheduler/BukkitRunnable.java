// Stand-in for Bukkit's BukkitRunnable: a task that the server's ticks run.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	// The tick of the next run, and the ticks between runs
	public long next;
	public long period;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.period = period;
		next = Bukkit.getServer().ticks + Math.max(delay, 1);
		// Scheduling twice adds the task twice; Bukkit throws IllegalStateException.
		Bukkit.getServer().tasks.add(this);
	}

	public void cancel() {
		Bukkit.getServer().tasks.remove(this);
	}
}
