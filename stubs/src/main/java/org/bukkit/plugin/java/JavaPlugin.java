// Stand-in for Bukkit's JavaPlugin: the stand-in server fills in its fields.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;

public class JavaPlugin {
	public File pasta;
	public Logger logger;
	public final Map<String, Command> comandos = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return pasta;
	}

	public Command getCommand(String nome) {
		return comandos.get(nome);
	}

	public void saveResource(String nome, boolean substituir) {
		File f = new File(pasta, nome);
		// Returns silently here, where Bukkit logs a warning that the file already exists.
		if (f.exists() && !substituir) {
			return;
		}
		try (InputStream in = getClass().getResourceAsStream("/" + nome)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + nome + "' cannot be found");
			}
			f.getParentFile().mkdirs();
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
