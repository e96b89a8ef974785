// Stand-in for Bukkit's FallingBlock: falls, then becomes its block unless the event is cancelled.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class FallingBlock extends Entity {
	public Material material;
	public byte dado;
	boolean soltaItem = true;

	public Material getMaterial() {
		return material;
	}

	/**
	 * Never read here, so nothing drops; in Bukkit it decides whether a broken falling block drops
	 * an item.
	 */
	public void setDropItem(boolean solta) {
		soltaItem = solta;
	}

	public void tick() {
		velocidade.setY(velocidade.getY() - 0.04);
		local.add(0, velocidade.getY(), 0);
		Block b = mundo.getBlockAt(local.getBlockX(), local.getBlockY(), local.getBlockZ());
		if (b.getType() == Material.AIR) {
			return;
		}
		while (b.getType() != Material.AIR) {
			b = mundo.getBlockAt(b.x, b.y + 1, b.z);
		}
		EntityChangeBlockEvent e = new EntityChangeBlockEvent(this, b);
		mundo.servidor.chamar(e);
		if (!e.isCancelled()) {
			b.setType(material);
		}
		remove();
	}
}
