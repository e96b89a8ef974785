// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns no task and never checks for an earlier scheduling, unlike Bukkit, which does both.
	 */
	public void runTaskLater(JavaPlugin plugin, long atraso) {
		Bukkit.getServer().agendar(this, atraso, 0);
	}
}
