// Stand-in for a Bukkit block: the same object each time the world looks it up.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	final World mundo;
	public final int x, y, z;
	Material tipo;
	Chest bau;

	public Block(World mundo, int x, int y, int z, Material tipo) {
		this.mundo = mundo;
		this.x = x;
		this.y = y;
		this.z = z;
		this.tipo = tipo;
	}

	public Material getType() {
		return tipo;
	}

	public void setType(Material tipo) {
		this.tipo = tipo;
		bau = tipo == Material.CHEST ? new Chest(this) : null;
		mundo.servidor.saida.println("block " + x + "," + y + "," + z + " " + tipo);
	}

	public Chest getState() {
		return bau;
	}

	public Location getLocation() {
		return new Location(mundo, x, y, z);
	}

	public World getWorld() {
		return mundo;
	}
}
