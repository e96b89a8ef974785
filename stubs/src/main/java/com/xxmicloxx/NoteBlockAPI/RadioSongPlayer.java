// Stand-in for NoteBlockAPI's RadioSongPlayer: each note sounds at each listener.
package com.xxmicloxx.NoteBlockAPI;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class RadioSongPlayer extends SongPlayer {
	static final Sound[] SONS = { Sound.NOTE_PIANO, Sound.NOTE_BASS_GUITAR, Sound.NOTE_BASS_DRUM,
			Sound.NOTE_SNARE_DRUM, Sound.NOTE_STICKS };

	public RadioSongPlayer(Song song) {
		super(song);
	}

	void tocarNota(Player p, int instrumento, int tecla) {
		// Volume is fixed at 1, unlike NoteBlockAPI, which scales it by layer volume.
		p.playSound(p.getLocation(), SONS[instrumento], 1F, (float) Math.pow(2, (tecla - 45) / 12.0));
	}
}
