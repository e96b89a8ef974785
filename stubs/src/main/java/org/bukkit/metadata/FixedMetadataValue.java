// Stand-in for Bukkit's FixedMetadataValue: a value a plugin tags an entity with.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	final JavaPlugin plugin;
	final Object valor;

	public FixedMetadataValue(JavaPlugin plugin, Object valor) {
		this.plugin = plugin;
		this.valor = valor;
	}
}
