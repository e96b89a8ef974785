// Stand-in for a Bukkit block: the same object each time the world looks it up.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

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
		// As on a server, a chest that is replaced spills its items.
		for (ItemStack i : bau != null ? bau.getInventory().getContents() : new ItemStack[0]) {
			if (i != null) {
				mundo.dropItem(getLocation(), i);
			}
		}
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
