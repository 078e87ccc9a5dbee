// Stand-in for Minecraft's player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
	private final GameProfile profile;
	private boolean spectator;

	public ServerPlayer(GameProfile profile) { this.profile = profile; }

	public UUID getUUID() { return this.profile.id(); }
	public GameProfile getGameProfile() { return this.profile; }
	public boolean isSpectator() { return this.spectator; }
	/**
	 * Minecraft derives spectator mode from the game mode; here it is a flag set directly.
	 */
	public void setSpectator(boolean spectator) { this.spectator = spectator; }

	public record GameProfile(UUID id, String name) {}
}
