// Stand-in for the ProtocolLib plug-in: loaded by the stand-in server only when its command line asks for it.
package com.comphenix.protocol;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibrary extends JavaPlugin {
	private final ProtocolManager manager = new ProtocolManager();

	/** The loaded ProtocolLib's manager, or null when it isn't loaded. */
	public static ProtocolManager getProtocolManager() {
		ProtocolLibrary plugin = (ProtocolLibrary) Bukkit.getPluginManager().getPlugin("ProtocolLib");
		return plugin == null ? null : plugin.manager;
	}
}
