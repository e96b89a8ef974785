// Stand-in for a Bukkit entity.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	public int id;
	public World mundo;
	public Location local;
	public Vector velocidade = new Vector(0, 0, 0);
	public Entity passageiro;
	public boolean removida;
	String nome;
	boolean nomeVisivel;
	final Map<String, FixedMetadataValue> metadados = new HashMap<>();

	public Location getLocation() {
		return local.clone();
	}

	public World getWorld() {
		return mundo;
	}

	public boolean teleport(Location loc) {
		local = loc.clone();
		if (passageiro != null) {
			passageiro.local = loc.clone();
		}
		return true;
	}

	public void setVelocity(Vector v) {
		velocidade = v;
	}

	public void setCustomName(String nome) {
		this.nome = nome;
	}

	public String getCustomName() {
		return nome;
	}

	public void setCustomNameVisible(boolean visivel) {
		nomeVisivel = visivel;
	}

	public boolean setPassenger(Entity e) {
		passageiro = e;
		e.local = local.clone();
		return true;
	}

	public boolean hasMetadata(String chave) {
		return metadados.containsKey(chave);
	}

	public void setMetadata(String chave, FixedMetadataValue valor) {
		// Bukkit keeps a value per plugin under each key; here any plugin's value replaces the
		// last.
		metadados.put(chave, valor);
	}

	public void remove() {
		if (!removida) {
			removida = true;
			mundo.entidades.remove(this);
			mundo.servidor.saida.println("removed " + this);
		}
	}

	public void tick() {
	}

	public String toString() {
		return id + " " + getClass().getSimpleName() + (nome != null ? " \"" + nome + "\"" : "");
	}
}
