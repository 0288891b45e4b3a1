// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: asynchronous tasks on other threads.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final ExecutorService async = Executors.newCachedThreadPool();

	/**
	 * The plugin is ignored and no task is returned, unlike Bukkit, which returns a BukkitTask.
	 */
	public void runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(task);
	}

	/** Lets the running tasks finish, as the server does when it stops. */
	public void shutdown() throws InterruptedException {
		async.shutdown();
		async.awaitTermination(30, TimeUnit.SECONDS);
	}
}
