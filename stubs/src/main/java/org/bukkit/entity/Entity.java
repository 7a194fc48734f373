// Stand-in for the Bukkit API: an entity in a world; one that is no Player stands for an arrow or a mob.
package org.bukkit.entity;

public class Entity {
}
