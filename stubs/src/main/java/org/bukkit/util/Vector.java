// Stand-in for Bukkit's Vector: subtract changes this object and returns it.
package org.bukkit.util;

public class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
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

	public void setY(double y) {
		this.y = y;
	}

	public Vector subtract(Vector o) {
		x -= o.x;
		y -= o.y;
		z -= o.z;
		return this;
	}
}
