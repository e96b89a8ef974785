// Stand-in for Bukkit's InventoryCloseEvent: a player closed an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Inherits cancelling, which Bukkit's close event lacks.
 */
public class InventoryCloseEvent extends Event {
	final Player jogador;
	final Inventory inventario;

	public InventoryCloseEvent(Player jogador, Inventory inventario) {
		this.jogador = jogador;
		this.inventario = inventario;
	}

	public Player getPlayer() {
		return jogador;
	}

	public Inventory getInventory() {
		return inventario;
	}
}
