// Stand-in for Bukkit 1.8's Sound: the sounds the plugin and the NoteBlockAPI stand-in play.
package org.bukkit;

public enum Sound {
	ORB_PICKUP, LEVEL_UP, ZOMBIE_WOODBREAK, NOTE_PIANO, NOTE_BASS_GUITAR, NOTE_BASS_DRUM, NOTE_SNARE_DRUM, NOTE_STICKS
}
