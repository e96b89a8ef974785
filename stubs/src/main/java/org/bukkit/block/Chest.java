// Stand-in for Bukkit's Chest state: a chest block and its 27 slots.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Chest {
	final Block bloco;
	final Inventory inventario = new Inventory(27, InventoryType.CHEST, this);

	Chest(Block bloco) {
		this.bloco = bloco;
	}

	public Inventory getInventory() {
		return inventario;
	}

	public Block getBlock() {
		return bloco;
	}
}
