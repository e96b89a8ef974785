// Stand-in for Bukkit's VehicleDestroyEvent: a vehicle is being broken.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleDestroyEvent extends Event {
	final Entity veiculo;

	public VehicleDestroyEvent(Entity veiculo) {
		this.veiculo = veiculo;
	}

	public Entity getVehicle() {
		return veiculo;
	}
}
