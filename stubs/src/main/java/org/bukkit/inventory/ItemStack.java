// Stand-in for Bukkit's ItemStack: a type, an amount, a durability and an item meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	final Material tipo;
	int quantidade;
	final short dano;
	ItemMeta meta;

	public ItemStack(Material tipo) {
		this(tipo, 1);
	}

	public ItemStack(Material tipo, int quantidade) {
		this(tipo, quantidade, (short) 0);
	}

	public ItemStack(Material tipo, int quantidade, short dano) {
		this.tipo = tipo;
		this.quantidade = quantidade;
		this.dano = dano;
	}

	public Material getType() {
		return tipo;
	}

	public int getAmount() {
		return quantidade;
	}

	public void setAmount(int quantidade) {
		this.quantidade = quantidade;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) {
			// Returns the stored meta itself, so edits show without setItemMeta; Bukkit hands out
			// a copy.
			return meta;
		}
		return tipo.name().startsWith("LEATHER_") ? new LeatherArmorMeta()
				: tipo == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	public boolean isSimilar(ItemStack o) {
		return tipo == o.tipo && dano == o.dano && String.valueOf(meta).equals(String.valueOf(o.meta));
	}

	public String toString() {
		return tipo + (dano != 0 ? ":" + dano : "") + " x" + quantidade + (meta != null ? meta : "");
	}
}
