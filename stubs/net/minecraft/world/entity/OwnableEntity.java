// Stand-in for Minecraft's ownable entity.
package net.minecraft.world.entity;

public interface OwnableEntity {
	EntityReference<LivingEntity> getOwnerReference();
}
