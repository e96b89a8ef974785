// Stand-in for Bukkit's Minecart: updates, moves at most 0.4 blocks a tick, then collides.
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.Server;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.vehicle.VehicleUpdateEvent;

public class Minecart extends Entity {
	public void tick() {
		Server s = mundo.servidor;
		s.chamar(new VehicleUpdateEvent(this));
		// Velocity is never reduced here; Bukkit slows carts by friction.
		teleport(local.add(limite(velocidade.getX()), velocidade.getY(), limite(velocidade.getZ())));
		for (Entity o : new ArrayList<>(mundo.entidades)) {
			if (o != this && o != passageiro && !removida && o.local.distance(local) <= 1) {
				VehicleEntityCollisionEvent c = new VehicleEntityCollisionEvent(this);
				s.chamar(c);
				if (!c.isCollisionCancelled()) {
					s.saida.println("bump " + this + " with " + o);
				}
			}
		}
	}

	static double limite(double v) {
		return Math.max(-0.4, Math.min(0.4, v));
	}
}
