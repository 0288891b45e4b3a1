/*
 * Holds the plugin's shared runtime state: the two YAML files config.yml and settings.yml, a fixed
 * pool of 30 worker threads, the remote service address, a muted-player list and a query cache.
 * The constructor calls testConfig first, so the later reads of address and cacheTime find
 * settings already loaded. Network work such as the connection check and poll creation goes to the
 * pool, and the caller then waits on get(), so the calling thread blocks until it finishes.
 * createPoll sends a poll to the remote API, shows a clickable chat line, prints the server's
 * reply and clears the player's dialogue stage.
 */
package com.obravio;

import com.google.gson.Gson;
import com.obravio.create.CreateDialogue;
import com.obravio.utils.ChatUtils;
import com.obravio.utils.HttpQuery;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Utils {
	/**
	 * Default used when settings.yml has no "address" key.
	 */
	private String address = "https://www.vote-service.example";
	private boolean connected = false;
	private ExecutorService threadPool;
	private FileConfiguration configConfiguration;
	private FileConfiguration settingsConfiguration;
	private List<Player> chatMuted;
	/**
	 * Maps a normalized query to a two-element array: the store time as a Long, then the cached
	 * params array.
	 */
	private Map<String, Object[]> cachedSearch;
	/**
	 * Set from the "cacheTime" setting; a value below 60000 is replaced by 180000, so 30000
	 * becomes 180000 while 120000 is kept.
	 */
	private int cacheTime;

	public Utils() {
		testConfig(false);

		threadPool = Executors.newFixedThreadPool(30);
		// Keeps the default address unless settings.yml contains an "address" key.
		address = getSettings() == null?
				address:(
					getSettings().contains("address") ? getSettings().getString("address") : 
					address
				);

		chatMuted = new ArrayList<>();
		cachedSearch = new HashMap<>();
		cacheTime = settingsConfiguration.contains("cacheTime") ? 
				(settingsConfiguration.getInt("cacheTime")<60000?180000:
					settingsConfiguration.getInt("cacheTime")) : 180000;
	}

	/**
	 * Parses only to validate: any ParseException gives false and the parsed result is discarded.
	 */
	public boolean isJSONValid(String test) {
		try {
			new JSONParser().parse(test);
		} catch (ParseException ex) {
			return false;
		}
		return true;
	}

	private void saveConfig() {
		try {
			configConfiguration.save(new File(ObraVio.getPlugin().getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void saveSettings() {
		try {
			settingsConfiguration.save(new File(ObraVio.getPlugin().getDataFolder(), "settings.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates each missing file, config.yml from the plugin's default and settings.yml with
	 * address and refreshTime defaults. It then reloads both fields from disk, replacing any
	 * earlier in-memory configuration objects.
	 */
	public void testConfig(boolean log) {
		File configYml = new File(ObraVio.getPlugin().getDataFolder(), "config.yml");
		File settingsYml = new File(ObraVio.getPlugin().getDataFolder(), "settings.yml");

		if (!configYml.exists()) {
			if (log) {
				Bukkit.getLogger().info("Generating config.yml...");
			}
			ObraVio.getPlugin().saveDefaultConfig();

		} else {
			if (log) {
				Bukkit.getLogger().info("config.yml OK.");
			}
		}

		if (!settingsYml.exists()) {
			if (log) {
				Bukkit.getLogger().info("Generating settings.yml...");
			}
			// Loading a missing file gives an empty configuration; copyDefaults makes the added
			// defaults real values, so save writes them out.
			YamlConfiguration config = YamlConfiguration.loadConfiguration(settingsYml);
			config.addDefault("address", "www.vote-service.example");
			config.addDefault("refreshTime", 600);
			config.options().copyDefaults(true);
			try {
				config.save(settingsYml);
			} catch (Exception e) {
				// A failed save is reported only when log is true; loading below still runs and
				// reads whatever is on disk.
				if (log) {
					Bukkit.getLogger().info("Something went wrong #Utils;67");
				}
			}
		} else {
			if (log) {
				Bukkit.getLogger().info("settings.yml OK.");
			}
		}

		settingsConfiguration = YamlConfiguration.loadConfiguration(settingsYml);
		configConfiguration = YamlConfiguration.loadConfiguration(configYml);
	}

	/**
	 * Runs the check on the pool but blocks on get(), so the caller waits up to the 1000 ms
	 * connect timeout. If get() throws, conn stays false and connected becomes false.
	 */
	public void testConnection(final boolean log) {
		boolean conn = false;
		try {
			conn = threadPool.submit(new Callable<Boolean>() {

				public Boolean call() {
					if (log) {
						Bukkit.getLogger().info("Testing connection to " + address + " ...");
					}
					try (Socket sock = new Socket()) {
						sock.connect(new InetSocketAddress(address.replace("https://", ""), 80), 1000);
						return true;
					} catch (IOException e) {
						return false;
					}
				}
			}).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		if (log) {
			if (conn) {
				Bukkit.getLogger().info("Connection successful!");
			} else {
				Bukkit.getLogger().info("Error connecting to " + address);
			}
		}
		connected = conn;
	}

	public void cacheResults(String query, Object[] params) {
		// Keys are case- and space-insensitive: "Best Map" and "bestmap" share one entry. An
		// existing entry is kept, so a repeat call does not refresh its timestamp.
		query = query.replace(" ", "").toLowerCase();
		if (!cachedSearch.containsKey(query)) {
			cachedSearch.put(query, new Object[] { System.currentTimeMillis(), params });
		}
	}

	private Object[] getCacheResult(String query) {
		query = query.replace(" ", "").toLowerCase();

		if (cachedSearch.containsKey(query)) {
			// An entry is served for 90000 ms after it was stored. An expired entry is removed,
			// and the caller gets the same empty array as on a miss.
			if (System.currentTimeMillis() < (((Long) cachedSearch.get(query)[0]).longValue() + 90000)) {
				return (Object[]) cachedSearch.get(query)[1];
			} else {
				cachedSearch.remove(query);
			}
			return new Object[] {};
		}
		return new Object[] {};
	}

	/**
	 * Translates '&' colour codes in each lore line, then delegates. Lore must be non-null here
	 * because the loop iterates it.
	 */
	public ItemStack isBuilder(Material mat, short value, int amount, Map<Enchantment, Integer> enchantments,
			String[] lore, String displayname) {
		List<String> loreL = new ArrayList<>();
		for (String s : lore)
			loreL.add(ChatColor.translateAlternateColorCodes('&', s));
		return isBuilder(mat, value, amount, enchantments, loreL, displayname);
	}

	private ItemStack isBuilder(Material mat, short value, int amount, Map<Enchantment, Integer> enchantments,
			List<String> lore, String displayname) {
		// The short value is passed as the stack's data value; enchantments are added with level
		// restrictions ignored.
		ItemStack is = new ItemStack(mat, amount, value);
		ItemMeta ism = is.getItemMeta();
		if (enchantments != null)
			for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet())
				ism.addEnchant(entry.getKey(), entry.getValue(), true);
		if (lore != null) {
			ism.setLore(lore);
		}
		if (displayname != null) {
			ism.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayname));
		}
		is.setItemMeta(ism);
		return is;
	}

	/**
	 * Sends 100 blank lines to push earlier chat out of view, then blocks on the pool until the
	 * HTTP call completes.
	 */
	public void createPoll(Player player, String question, String author, String[] answers, boolean oip,
			boolean secret) {
		for (int i = 0; i < 100; i++) {
			player.sendMessage("");
		}
		String message;
		try {
			message = ObraVio.getUtils().getPool().submit(new Callable<String>() {

				@Override
				public String call() throws Exception {
					// Each field is URL-encoded, and the answers array is first serialized to a
					// JSON array; oip and secret go as plain true/false.
					HttpQuery http = new HttpQuery(
							getAddress() + "/api/v1/poll.php" + "?question="
									+ URLEncoder.encode(question).replace("?", "%3F") + "&displayname="
									+ URLEncoder.encode(author).replace("?", "%3F") + "&answers="
									+ URLEncoder.encode(new Gson().toJson(answers)) + "&oip=" + oip + "&secret=" + secret, "POST");
					if (ObraVio.getUtils().isJSONValid(http.getResponse())) {// If a valid JSON Object
						JSONObject parent = (JSONObject) new JSONParser().parse(http.getResponse());
						if (parent.containsKey("ID")) {
							// Escape the question so it stays a single JSON string value
							String centered = ChatUtils.getCenteredMessage(question).replace("\\", "\\\\").replace("\"", "\\\"");
							// Builds a raw JSON chat component: the centered question in green,
							// "View Online" hover text, and a click that opens the poll page using
							// the returned ID.
							IChatBaseComponent iChatBaseComponent = IChatBaseComponent.ChatSerializer
									.a("{\"text\":\"§c \",\"extra\":[{\"text\":\"§a"
											+ centered
											+ "\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§fView Online"
											+ "\"},\"clickEvent\":{\"action\":\"open_url\",\"value\":\""
											+ "https://www.vote-service.example/poll.php?id=" + parent.get("ID") + "\"}}]}");
							PacketPlayOutChat packet = new PacketPlayOutChat(iChatBaseComponent);
							((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
						}
						// Returned whether or not an ID was present, so a reply without an ID
						// still shows its message.
						return (String) parent.get("Bukkit_Response"); // Message for the player
					}
					return "&cAn unexplained error occured with the response!";
				}
			}).get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();

			// Interruption or a failure inside the task, including a JSON parse error, falls back
			// to this generic text.
			message = "&cAn unexplained error occured!";
		}
		player.sendMessage("");
		ChatUtils.sendCenteredMessage(player, "&c&lMessage from ObraVio");
		player.sendMessage("");
		ChatUtils.sendCenteredMessage(player, "&e" + message);
		// The dialogue stage is reset on every outcome, success or error.
		if(CreateDialogue.getDialogueMap().containsKey(player)) {
			CreateDialogue dialogue = CreateDialogue.getDialogueMap().get(player);
			dialogue.setStage(null);
		}
	}

	public void addMuted(Player player) {
		// No duplicate check, so the same player can appear more than once.
		chatMuted.add(player);
	}

	public void removeMuted(Player player) {
		// List.remove drops only the first occurrence of the player.
		if (chatMuted.contains(player))
			chatMuted.remove(player);
	}

	public boolean isChatMuted(Player player) {
		return chatMuted.contains(player);
	}

	public boolean isConnected() {
		return connected;
	}

	public ExecutorService getPool() {
		return threadPool;
	}

	public String getAddress() {
		return address;
	}

	public YamlConfiguration getConfig() {
		// The cast holds because testConfig loads both fields through YamlConfiguration.
		return (YamlConfiguration) configConfiguration;
	}

	public YamlConfiguration getSettings() {
		return (YamlConfiguration) settingsConfiguration;
	}
}
