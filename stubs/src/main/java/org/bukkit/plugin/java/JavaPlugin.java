// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plug-in's name, data folder, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private String name;
	private File dataFolder;

	/** What the server hands a plug-in before it is enabled. */
	public void init(String name, File dataFolder, Iterable<String> commandNames) {
		this.name = name;
		this.dataFolder = dataFolder;
		for (String command : commandNames) {
			commands.put(command.toLowerCase(), new PluginCommand(command));
		}
	}

	public void onEnable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String command) {
		return commands.get(command.toLowerCase());
	}

	/** Copies the config.yml of the plug-in's jar to its data folder, unless one is there. */
	public void saveDefaultConfig() {
		File config = new File(dataFolder, "config.yml");
		if (config.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, config.toPath());
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
