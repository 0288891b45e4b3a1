// Stand-in for the CraftBukkit 1.8.8 server's start: it enables the plug-in of plugin.yml, then reads typed lines.
package org.bukkit.craftbukkit;

import com.comphenix.protocol.ProtocolLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	private static final CommandSender CONSOLE = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[Console] " + ChatColor.stripColor(message));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private static JavaPlugin plugin;

	/** java ... org.bukkit.craftbukkit.Main [--protocollib]: the plug-in's folder is plugins/ in the working directory. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		start(new File("plugins"), Arrays.asList(args).contains("--protocollib"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		Bukkit.getScheduler().shutdown();
		System.exit(0);
	}

	/** A new server: ProtocolLib when asked for, then the plug-in whose plugin.yml is on the class path, enabled. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin start(File pluginsFolder, boolean protocolLib) throws Exception {
		Bukkit.setServer(new Server());
		if (protocolLib) {
			ProtocolLibrary protocolLibrary = new ProtocolLibrary();
			protocolLibrary.init("ProtocolLib", new File(pluginsFolder, "ProtocolLib"), Collections.<String>emptySet());
			Bukkit.getPluginManager().enablePlugin(protocolLibrary);
		}
		Map<?, ?> description;
		try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = (Map<?, ?>) new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(name, new File(pluginsFolder, name), ((Map<String, ?>) description.get("commands")).keySet());
		plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
		Bukkit.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	/**
	 * One typed line. "@Name ..." is said by the player Name, who joins when first named; any other line by the console.
	 * "/command args" (the console may leave out the slash) runs the command, a player's "click N" clicks slot N
	 * of their open inventory, and anything else a player says is chat.
	 */
	public static void handle(String line) {
		CommandSender sender = CONSOLE;
		String text = line.trim();
		if (text.startsWith("@")) {
			int space = text.indexOf(' ') < 0 ? text.length() : text.indexOf(' ');
			sender = Bukkit.getServer().getPlayer(text.substring(1, space));
			text = text.substring(space).trim();
		}
		if (text.isEmpty()) {
			return;
		}
		if (sender instanceof CraftPlayer && text.matches("click \\d+")) {
			((CraftPlayer) sender).click(Integer.parseInt(text.substring(6)));
		} else if (sender == CONSOLE || text.startsWith("/")) {
			String[] words = text.replaceFirst("^/", "").split(" +");
			PluginCommand command = plugin.getCommand(words[0]);
			if (command == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			} else {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		} else {
			chat((Player) sender, text);
		}
	}

	private static void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new HashSet<Player>(Bukkit.getServer().getOnlinePlayers()));
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage("<" + player.getName() + "> " + message);
			}
		}
	}
}
