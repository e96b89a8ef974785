// Stand-in for Bukkit's Event: the base of the events the stand-in server fires.
package org.bukkit.event;

public class Event {
	boolean cancelado;

	public boolean isCancelled() {
		return cancelado;
	}

	public void setCancelled(boolean cancelado) {
		this.cancelado = cancelado;
	}
}
