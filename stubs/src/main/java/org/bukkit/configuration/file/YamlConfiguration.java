// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** The file's keys; a missing or unreadable file gives an empty configuration, as on the server. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(reader);
				if (loaded instanceof Map) {
					for (Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet()) {
						// Nested maps stay plain values here, unlike Bukkit's configuration
						// sections.
						config.values.put(String.valueOf(entry.getKey()), entry.getValue());
					}
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
