// Stand-in for Bukkit's EntityEquipment.
package org.bukkit.inventory;

import java.util.Arrays;

public class EntityEquipment {
	final ItemStack[] itens = new ItemStack[5];
	/**
	 * Chances start at 0 here, while a Bukkit mob starts at 0.085 per slot.
	 */
	final float[] chances = new float[5];

	public void setHelmet(ItemStack item) {
		itens[0] = item;
	}

	public void setChestplate(ItemStack item) {
		itens[1] = item;
	}

	public void setLeggings(ItemStack item) {
		itens[2] = item;
	}

	public void setBoots(ItemStack item) {
		itens[3] = item;
	}

	public void setItemInHand(ItemStack item) {
		itens[4] = item;
	}

	public void setHelmetDropChance(float chance) {
		chances[0] = chance;
	}

	public void setChestplateDropChance(float chance) {
		chances[1] = chance;
	}

	public void setLeggingsDropChance(float chance) {
		chances[2] = chance;
	}

	public void setBootsDropChance(float chance) {
		chances[3] = chance;
	}

	public void setItemInHandDropChance(float chance) {
		chances[4] = chance;
	}

	public String toString() {
		return Arrays.toString(itens);
	}
}
