// Stand-in for Bukkit's VehicleEntityCollisionEvent: a vehicle touches another entity.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleEntityCollisionEvent extends Event {
	final Entity veiculo;
	boolean colisaoCancelada;

	/**
	 * Unlike Bukkit's, this event holds no collided entity.
	 */
	public VehicleEntityCollisionEvent(Entity veiculo) {
		this.veiculo = veiculo;
	}

	public Entity getVehicle() {
		return veiculo;
	}

	public void setCollisionCancelled(boolean cancelada) {
		colisaoCancelada = cancelada;
	}

	public boolean isCollisionCancelled() {
		return colisaoCancelada;
	}
}
