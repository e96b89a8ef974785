// Stand-in for Bukkit's SkullMeta: the player whose head a skull shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	String dono;

	public boolean setOwner(String dono) {
		this.dono = dono;
		return true;
	}

	public String toString() {
		return super.toString() + " owner " + dono;
	}
}
