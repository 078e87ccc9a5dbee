// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.server.level.ServerLevel;

public abstract class Entity {
	private final UUID uuid = UUID.randomUUID();
	private ServerLevel level;
	private final Set<String> tags = new HashSet<>();
	private double x, y, z;
	private boolean removed;

	public UUID getUUID() { return this.uuid; }
	public ServerLevel level() { return this.level; }
	public void setLevel(ServerLevel level) { this.level = level; }
	public double getX() { return this.x; }
	public double getY() { return this.y; }
	public double getZ() { return this.z; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double distanceToSqr(Entity other) { double dx = this.x - other.x, dy = this.y - other.y, dz = this.z - other.z; return dx * dx + dy * dy + dz * dz; }
	/**
	 * Zero here; Minecraft reads it from the entity's dimensions.
	 */
	public float getBbHeight() { return 0F; }
	public Set<String> entityTags() { return this.tags; }
	public void addTag(String tag) { this.tags.add(tag); }
	/**
	 * Minecraft's LivingEntity also needs health above zero to be alive.
	 */
	public boolean isAlive() { return !this.removed; }
	public boolean isRemoved() { return this.removed; }
	public void discard() { this.removed = true; }
	public void setNoGravity(boolean noGravity) {}
	public void setInvulnerable(boolean invulnerable) {}
}
