// Stand-in for Bukkit's static entry point: hands out the running stand-in server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
