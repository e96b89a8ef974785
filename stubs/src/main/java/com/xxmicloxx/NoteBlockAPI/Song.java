// Stand-in for NoteBlockAPI's Song: a parsed song's tempo and notes.
package com.xxmicloxx.NoteBlockAPI;

import java.util.List;

public class Song {
	final float ticksPorSegundo;
	final List<int[]> notas;

	Song(float ticksPorSegundo, List<int[]> notas) {
		this.ticksPorSegundo = ticksPorSegundo;
		this.notas = notas;
	}
}
