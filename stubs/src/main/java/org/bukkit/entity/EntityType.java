// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only skeletons exist here; Bukkit defines every entity type.
	 */
	SKELETON(Skeleton.class);

	public final Class<? extends Entity> classe;

	EntityType(Class<? extends Entity> classe) {
		this.classe = classe;
	}
}
