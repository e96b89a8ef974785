// Stand-in for Bukkit's Location: add changes this object and returns it.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location implements Cloneable {
	final World mundo;
	double x, y, z;
	float yaw, pitch;

	public Location(World mundo, double x, double y, double z) {
		this.mundo = mundo;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return mundo;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public Location setDirection(Vector v) {
		// Yaw comes out between -180 and 180 here, where Bukkit shifts it into the range 0 to 360.
		yaw = (float) Math.toDegrees(Math.atan2(-v.getX(), v.getZ()));
		pitch = (float) Math.toDegrees(Math.atan2(-v.getY(), Math.hypot(v.getX(), v.getZ())));
		return this;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distance(Location o) {
		if (o.mundo != mundo) {
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		}
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public String toString() {
		return String.format(Locale.ROOT, "%.1f,%.1f,%.1f", x, y, z);
	}
}
