// Stand-in for Bukkit's Player: a player played from the stand-in server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	public String nomeJogador;
	public final Set<String> permissoes = new HashSet<>();
	final Inventory inventario = new Inventory(36, InventoryType.PLAYER, this);

	public String getName() {
		return nomeJogador;
	}

	public boolean hasPermission(String permissao) {
		return permissoes.contains(permissao);
	}

	public void sendMessage(String mensagem) {
		mundo.servidor.saida.println("[to " + nomeJogador + "] " + mensagem);
	}

	public void playSound(Location loc, Sound som, float volume, float tom) {
		mundo.servidor.saida.println("[" + nomeJogador + " hears] " + som + " pitch " + tom + " at " + loc);
	}

	/**
	 * Always slot 0 and null when empty; Bukkit reads the selected hotbar slot and gives air for
	 * an empty hand.
	 */
	public ItemStack getItemInHand() {
		return inventario.itens[0];
	}

	public void setItemInHand(ItemStack item) {
		inventario.itens[0] = item;
	}

	public Inventory getInventory() {
		return inventario;
	}
}
