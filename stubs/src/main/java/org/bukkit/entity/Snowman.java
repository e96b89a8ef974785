// Stand-in for Bukkit's Snowman.
package org.bukkit.entity;

public class Snowman extends Entity {
}
