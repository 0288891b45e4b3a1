// Stand-in for Bukkit's org.bukkit.Server: the plug-ins, the scheduler and the players online.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The player of that name, who joins when first named. */
	public CraftPlayer getPlayer(String name) {
		return players.computeIfAbsent(name, CraftPlayer::new);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}
}
