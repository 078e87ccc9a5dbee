// Stand-in for Minecraft's entity reference.
package net.minecraft.world.entity;

public record EntityReference<T>(java.util.UUID getUUID) {}
