// Stand-in for Bukkit's ChatColor: the colour codes the plugin writes.
package org.bukkit;

public enum ChatColor {
	RED('c'), WHITE('f'), YELLOW('e');

	final char codigo;

	ChatColor(char codigo) {
		this.codigo = codigo;
	}

	public String toString() {
		return "§" + codigo;
	}
}
