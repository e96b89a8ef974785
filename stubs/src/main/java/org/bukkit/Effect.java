// Stand-in for Bukkit's Effect: the particle effects the plugin shows.
package org.bukkit;

public enum Effect {
	COLOURED_DUST, FIREWORKS_SPARK, SPELL
}
