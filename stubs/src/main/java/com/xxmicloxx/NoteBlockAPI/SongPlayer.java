// Stand-in for NoteBlockAPI's SongPlayer: the listeners and the thread that plays the song.
package com.xxmicloxx.NoteBlockAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public abstract class SongPlayer {
	final Song song;
	final Server servidor = Bukkit.getServer();
	final List<String> ouvintes = new CopyOnWriteArrayList<>();
	volatile boolean tocando;

	SongPlayer(Song song) {
		this.song = song;
	}

	public List<String> getPlayerList() {
		return ouvintes;
	}

	public void addPlayer(Player p) {
		if (!ouvintes.contains(p.getName())) {
			ouvintes.add(p.getName());
		}
	}

	public void removePlayer(Player p) {
		ouvintes.remove(p.getName());
	}

	/**
	 * Turning playback back on starts the song over from its first note on a new thread, whereas
	 * NoteBlockAPI resumes from the tick it paused at.
	 */
	public void setPlaying(boolean tocar) {
		boolean antes = tocando;
		tocando = tocar;
		if (tocar && !antes) {
			Thread t = new Thread(this::tocar);
			t.setDaemon(true);
			t.start();
		}
	}

	void tocar() {
		long inicio = System.currentTimeMillis();
		try {
			for (int[] nota : song.notas) {
				long espera = inicio + (long) (nota[0] * 1000 / song.ticksPorSegundo) - System.currentTimeMillis();
				if (espera > 0) {
					Thread.sleep(espera);
				}
				if (!tocando) {
					return;
				}
				for (String nome : ouvintes) {
					Player p = servidor.getPlayer(nome);
					if (p != null) {
						tocarNota(p, nota[1], nota[2]);
					}
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		tocando = false;
	}

	abstract void tocarNota(Player p, int instrumento, int tecla);
}
