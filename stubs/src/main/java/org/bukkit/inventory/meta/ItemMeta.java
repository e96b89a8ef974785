// Stand-in for Bukkit's ItemMeta: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
	String nome;

	public boolean hasDisplayName() {
		return nome != null;
	}

	public String getDisplayName() {
		return nome;
	}

	public void setDisplayName(String nome) {
		this.nome = nome;
	}

	public String toString() {
		return nome != null ? " \"" + nome + "\"" : "";
	}
}
