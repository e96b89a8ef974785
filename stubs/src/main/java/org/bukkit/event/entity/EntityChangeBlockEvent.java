// Stand-in for Bukkit's EntityChangeBlockEvent: an entity is about to change a block.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event {
	final Entity entidade;
	final Block bloco;

	public EntityChangeBlockEvent(Entity entidade, Block bloco) {
		this.entidade = entidade;
		this.bloco = bloco;
	}

	public Entity getEntity() {
		return entidade;
	}

	public Block getBlock() {
		return bloco;
	}
}
