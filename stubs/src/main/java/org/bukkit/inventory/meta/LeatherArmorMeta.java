// Stand-in for Bukkit's LeatherArmorMeta: a leather armour piece's colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	Color cor;

	public void setColor(Color cor) {
		this.cor = cor;
	}

	public String toString() {
		return super.toString() + " color " + cor;
	}
}
