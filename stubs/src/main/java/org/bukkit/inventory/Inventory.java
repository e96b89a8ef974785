// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	public final ItemStack[] itens;
	final InventoryType tipo;
	final Object dono;

	public Inventory(int tamanho, InventoryType tipo, Object dono) {
		itens = new ItemStack[tamanho];
		this.tipo = tipo;
		this.dono = dono;
	}

	public void addItem(ItemStack... novos) {
		for (ItemStack n : novos) {
			int vazio = -1;
			for (int i = 0; i < itens.length && n != null; i++) {
				if (itens[i] == null) {
					vazio = vazio < 0 ? i : vazio;
				} else if (itens[i].isSimilar(n)) {
					// No stack-size limit applies here and leftovers go unreported; Bukkit caps
					// stacks and returns what did not fit.
					itens[i].setAmount(itens[i].getAmount() + n.getAmount());
					n = null;
				}
			}
			if (n != null && vazio >= 0) {
				itens[vazio] = n;
			}
		}
	}

	public ItemStack[] getContents() {
		return itens.clone();
	}

	public Object getHolder() {
		return dono;
	}

	public InventoryType getType() {
		return tipo;
	}
}
