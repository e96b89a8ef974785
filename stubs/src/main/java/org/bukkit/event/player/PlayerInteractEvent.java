// Stand-in for Bukkit's PlayerInteractEvent: a player clicked the air or a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
	final Player jogador;
	final Action acao;
	final Block bloco;

	public PlayerInteractEvent(Player jogador, Action acao, Block bloco) {
		this.jogador = jogador;
		this.acao = acao;
		this.bloco = bloco;
	}

	public Player getPlayer() {
		return jogador;
	}

	public Action getAction() {
		return acao;
	}

	public Block getClickedBlock() {
		return bloco;
	}
}
