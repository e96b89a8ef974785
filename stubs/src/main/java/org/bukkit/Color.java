// Stand-in for Bukkit's Color: an RGB colour.
package org.bukkit;

public class Color {
	final int rgb;

	Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red << 16 | green << 8 | blue);
	}

	public String toString() {
		return String.format("%06X", rgb);
	}
}
