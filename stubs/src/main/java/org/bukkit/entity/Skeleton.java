// Stand-in for Bukkit's Skeleton: an entity with equipment.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public class Skeleton extends Entity {
	final EntityEquipment equipamento = new EntityEquipment();

	public EntityEquipment getEquipment() {
		return equipamento;
	}

	public String toString() {
		return super.toString() + " " + equipamento;
	}
}
