// Stand-in for Bukkit's YamlConfiguration: SnakeYAML parses the file, read as UTF-8.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File arquivo) {
		YamlConfiguration c = new YamlConfiguration();
		try (Reader r = new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8)) {
			Object o = new Yaml().load(r);
			// A root that is not a map is silently ignored here; Bukkit logs it as an error.
			if (o instanceof Map) {
				c.valores = (Map<?, ?>) o;
			}
		} catch (IOException | RuntimeException e) {
			Bukkit.getServer().saida.println("Cannot load " + arquivo + ": " + e);
		}
		return c;
	}
}
