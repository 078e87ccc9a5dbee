/*
 * Keeps an "Owner: name" text label floating above each owned entity that has an owner reference
 * while a non-spectator player is within six blocks. Every second server tick, tick scans every
 * level's entities, creating, renaming and moving labels through updateLabel and recording which
 * animals it handled; labels of animals not handled that pass are discarded afterwards. The labels
 * map, keyed by animal UUID, is the only record of live labels, so any tagged text display missing
 * from it is discarded as a leftover. Server start and stop also clear tagged displays.
 */
package com.zaltazo.tametagserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TameTagServer implements ModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("tametag_server");
	/**
	 * Marks the displays made here so the start-up and tick scans can recognise labels saved with
	 * the world.
	 */
	private static final String LABEL_TAG = "tametag_server_label";
	private static final double RANGE = 6.0D;
	/**
	 * Comparing squared distances avoids a square root: a range of 6 blocks compares against 36.
	 */
	private static final double RANGE_SQUARED = RANGE * RANGE;
	/**
	 * Also used as the label's interpolation duration, so each move is smoothed over the gap
	 * between updates.
	 */
	private static final int UPDATE_INTERVAL = 2;

	/**
	 * Owned by this instance: entries are replaced in updateLabel, pruned at the end of tick and
	 * emptied on server start and stop.
	 */
	private final Map<UUID, Display.TextDisplay> labels = new HashMap<>();
	private int ticks;

	@Override
	public void onInitialize() {
		ServerLifecycleEvents.SERVER_STARTED.register(this::removeStaleLabels);
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> this.clearLabels());
		ServerTickEvents.END_SERVER_TICK.register(this::tick);
		LOGGER.info("TameTag Server initialized");
	}

	private void tick(MinecraftServer server) {
		// Pre-increment means the first update runs on tick 2, then 4, 6 and so on.
		if (++this.ticks % UPDATE_INTERVAL != 0) {
			return;
		}

		// Any map entry whose animal is not collected here is removed after the scan.
		Set<UUID> activeAnimals = new HashSet<>();

		for (ServerLevel level : server.getAllLevels()) {
			for (Entity entity : level.getAllEntities()) {
				if (entity instanceof Display.TextDisplay display && display.entityTags().contains(LABEL_TAG)) {
					// A label reloaded with its chunk is a copy the map lacks.
					if (!this.labels.containsValue(display)) {
						display.discard();
					}
					continue;
				}

				if (!(entity instanceof OwnableEntity ownable) || !entity.isAlive()) {
					continue;
				}

				EntityReference<LivingEntity> owner = ownable.getOwnerReference();
				// A null owner reference means the entity is not owned, so it gets no label.
				if (owner == null || !this.hasNearbyPlayer(level, entity)) {
					continue;
				}

				activeAnimals.add(entity.getUUID());
				this.updateLabel(server, level, entity, owner);
			}
		}

		// Covers animals that died, unloaded, lost their owner or left player range, plus labels
		// removed from outside.
		this.labels.entrySet().removeIf(entry -> {
			Display.TextDisplay label = entry.getValue();
			if (activeAnimals.contains(entry.getKey()) && !label.isRemoved()) {
				return false;
			}

			if (!label.isRemoved()) {
				label.discard();
			}
			return true;
		});
	}

	private boolean hasNearbyPlayer(ServerLevel level, Entity animal) {
		for (ServerPlayer player : level.players()) {
			if (!player.isSpectator() && player.distanceToSqr(animal) <= RANGE_SQUARED) {
				return true;
			}
		}

		return false;
	}

	private void updateLabel(MinecraftServer server, ServerLevel level, Entity animal, EntityReference<LivingEntity> owner) {
		Display.TextDisplay label = this.labels.get(animal.getUUID());
		// A label is recreated when it is missing, removed, or in another level than the animal,
		// for example after the animal changed dimension.
		if (label == null || label.isRemoved() || label.level() != level) {
			if (label != null && !label.isRemoved()) {
				label.discard();
			}

			label = this.createLabel(level);
			this.labels.put(animal.getUUID(), label);
		}

		// The name is looked up on every update, so a renamed or newly online owner shows up
		// without recreating the label.
		String ownerName = this.resolveOwnerName(server, owner.getUUID());
		Component text = Component.literal("Owner: " + ownerName);
		if (!text.equals(label.getText())) {
			label.setText(text);
		}

		// The label sits half a block above the top of the hitbox: an animal at y 64 with height
		// 0.85 puts it at 65.35.
		double y = animal.getY() + animal.getBbHeight() + 0.5D;
		label.setPos(animal.getX(), y, animal.getZ());
	}

	private Display.TextDisplay createLabel(ServerLevel level) {
		Display.TextDisplay label = new Display.TextDisplay(EntityType.TEXT_DISPLAY, level);
		label.addTag(LABEL_TAG);
		label.setBillboardConstraints(Display.BillboardConstraints.CENTER);
		label.setFlags((byte) 4);
		label.setBackgroundColor(0x40000000);
		label.setTextOpacity((byte) -1);
		label.setLineWidth(200);
		label.setViewRange(0.1F);
		label.setPosRotInterpolationDuration(UPDATE_INTERVAL);
		label.setNoGravity(true);
		label.setInvulnerable(true);
		level.addFreshEntity(label);
		return label;
	}

	/**
	 * Online players are tried first, then the server's name cache; an owner in neither shows as
	 * "Unknown".
	 */
	private String resolveOwnerName(MinecraftServer server, UUID ownerId) {
		ServerPlayer online = server.getPlayerList().getPlayer(ownerId);
		if (online != null) {
			return online.getGameProfile().name();
		}

		return server.services().nameToIdCache()
			.get(ownerId)
			.map(profile -> profile.name())
			.orElse("Unknown");
	}

	/**
	 * Discards tagged displays left in loaded levels by an earlier run before any tick, and resets
	 * the map.
	 */
	private void removeStaleLabels(MinecraftServer server) {
		for (ServerLevel level : server.getAllLevels()) {
			for (Entity entity : level.getAllEntities()) {
				if (entity instanceof Display.TextDisplay display && display.entityTags().contains(LABEL_TAG)) {
					display.discard();
				}
			}
		}

		this.labels.clear();
	}

	/**
	 * Only labels in the map are discarded here; tagged copies not in the map are handled by the
	 * next start or tick.
	 */
	private void clearLabels() {
		for (Display.TextDisplay label : this.labels.values()) {
			if (!label.isRemoved()) {
				label.discard();
			}
		}

		this.labels.clear();
	}
}
