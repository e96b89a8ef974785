// Stand-in for Bukkit 1.8's Material: a few blocks and items with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), WOOL(35), CHEST(54), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), MINECART(328), CAKE(354),
	COOKIE(357), GOLD_NUGGET(371), EMERALD(388), SKULL_ITEM(397);

	final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
