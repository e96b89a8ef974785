/*
 * The particle effects that Core shows. Each display sends one effect through Spigot's
 * World.spigot().playEffect to the players within range of its center.
 */
package me.soldado.natal;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.util.Vector;

public enum ParticleEffects {
	REDSTONE(Effect.COLOURED_DUST),
	FIREWORKS_SPARK(Effect.FIREWORKS_SPARK),
	SPELL(Effect.SPELL);

	private final Effect efeito;

	ParticleEffects(Effect efeito) {
		this.efeito = efeito;
	}

	public static class OrdinaryColor {
		private final int red;
		private final int green;
		private final int blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}

	public void display(OrdinaryColor color, Location center, double range) {
		// The 1.8 client reads a coloured particle's offsets as its colour, with speed 1 and count
		// 0. A red of 0 would mean the default red, so the smallest positive float stands for it.
		float red = color.red == 0 ? Float.MIN_VALUE : color.red / 255F;
		display(red, color.green / 255F, color.blue / 255F, 1F, 0, center, range);
	}

	public void display(Vector direction, float speed, Location center, double range) {
		// With count 0 the offsets are the direction the particle flies in.
		display((float) direction.getX(), (float) direction.getY(), (float) direction.getZ(), speed, 0,
				center, range);
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center,
			double range) {
		center.getWorld().spigot().playEffect(center, efeito, 0, 0, offsetX, offsetY, offsetZ, speed, amount,
				(int) range);
	}
}
