// Stand-in for a Bukkit world: flat ground below y 64, air above, its blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	final String nome;
	public final Server servidor;
	final Map<String, Block> blocos = new HashMap<>();
	public final List<Entity> entidades = new ArrayList<>();
	int ids;

	World(String nome, Server servidor) {
		this.nome = nome;
		this.servidor = servidor;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocos.computeIfAbsent(x + "," + y + "," + z,
				k -> new Block(this, x, y, z, y < 64 ? Material.DIRT : Material.AIR));
	}

	public <T extends Entity> T spawn(Location loc, Class<T> classe) {
		try {
			T e = classe.newInstance();
			e.id = ++ids;
			e.mundo = this;
			e.local = loc.clone();
			entidades.add(e);
			servidor.saida.println("spawned " + e + " at " + e.local);
			return e;
		} catch (ReflectiveOperationException x) {
			throw new IllegalArgumentException(x);
		}
	}

	public Entity spawnEntity(Location loc, EntityType tipo) {
		return spawn(loc, tipo.classe);
	}

	public FallingBlock spawnFallingBlock(Location loc, Material material, byte dado) {
		FallingBlock f = spawn(loc, FallingBlock.class);
		f.material = material;
		f.dado = dado;
		return f;
	}

	/**
	 * Only prints a line, whereas Bukkit spawns an Item entity and returns it.
	 */
	public void dropItem(Location loc, ItemStack item) {
		servidor.saida.println("dropped " + item + " at " + loc);
	}

	public void playSound(Location loc, Sound som, float volume, float tom) {
		// The range is always 16 blocks here, whereas Bukkit widens it to 16 times the volume when
		// the volume is above 1.
		for (Player p : perto(loc, 16)) {
			p.playSound(loc, som, volume, tom);
		}
	}

	List<Player> perto(Location loc, double raio) {
		List<Player> l = new ArrayList<>();
		for (Player p : servidor.getOnlinePlayers()) {
			if (p.getWorld() == this && p.getLocation().distance(loc) <= raio) {
				l.add(p);
			}
		}
		return l;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void playEffect(Location loc, Effect efeito, int id, int dado, float offsetX, float offsetY,
				float offsetZ, float velocidade, int quantidade, int raio) {
			for (Player p : perto(loc, raio)) {
				servidor.saida.println("[" + p.getName() + " sees] " + efeito + " " + offsetX + "," + offsetY
						+ "," + offsetZ + " speed " + velocidade + " count " + quantidade + " at " + loc);
			}
		}
	}
}
