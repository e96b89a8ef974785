// Stand-in for Bukkit's VehicleUpdateEvent: a vehicle's tick.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleUpdateEvent extends Event {
	final Entity veiculo;

	public VehicleUpdateEvent(Entity veiculo) {
		this.veiculo = veiculo;
	}

	public Entity getVehicle() {
		return veiculo;
	}
}
