// Stand-in for Minecraft's server level.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.entity.Entity;

public class ServerLevel {
	private final Set<Entity> entities = new LinkedHashSet<>();

	public List<Entity> getAllEntities() { this.entities.removeIf(Entity::isRemoved); return List.copyOf(this.entities); }
	public List<ServerPlayer> players() { return this.getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
	/**
	 * Returns nothing, unlike Minecraft's, which reports success as a boolean.
	 */
	public void addFreshEntity(Entity entity) { entity.setLevel(this); this.entities.add(entity); }
}
