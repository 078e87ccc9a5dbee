// Stand-in for Minecraft's server; main is its console.
package net.minecraft.server;

import static net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.*;
import static net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.*;

import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.minecraft.server.level.*;
import net.minecraft.server.level.ServerPlayer.*;
import net.minecraft.world.entity.*;

public class MinecraftServer {
	private final ServerLevel level = new ServerLevel();
	private final Map<UUID, GameProfile> profiles = new HashMap<>();

	/**
	 * One level only; a real server has one per dimension.
	 */
	public List<ServerLevel> getAllLevels() { return List.of(this.level); }
	public PlayerList getPlayerList() { return id -> this.level.players().stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }
	public Services services() { return new Services(id -> Optional.ofNullable(this.profiles.get(id))); }

	public interface PlayerList { ServerPlayer getPlayer(UUID id); }
	public interface NameToIdCache { Optional<GameProfile> get(UUID id); }
	public record Services(NameToIdCache nameToIdCache) {}

	private static class Animal extends LivingEntity implements OwnableEntity {
		private final EntityReference<LivingEntity> owner;

		Animal(EntityReference<LivingEntity> owner) { this.owner = owner; }

		public EntityReference<LivingEntity> getOwnerReference() { return this.owner; }
		public float getBbHeight() { return 0.85F; }
	}

	// As a new process: no listeners but the mod's.
	private void start() throws Exception {
		List.of(SERVER_STARTED, SERVER_STOPPING, END_SERVER_TICK).forEach(List::clear);
		String manifest = new String(this.getClass().getResourceAsStream("/fabric.mod.json").readAllBytes());
		String main = manifest.replaceAll("(?s).*\"main\": \\[\"(.+?)\".*", "$1");
		((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
		SERVER_STARTED.invoke(this);
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		Map<String, Entity> named = new HashMap<>();
		Scanner in = new Scanner(System.in).useLocale(Locale.ROOT);
		server.start();
		while (in.hasNext()) {
			Entity placed = null;
			switch (in.next()) {
				case "join" -> {
					GameProfile profile = new GameProfile(UUID.randomUUID(), in.next());
					server.profiles.put(profile.id(), profile);
					named.put(profile.name(), placed = new ServerPlayer(profile));
				}
				case "tame" -> {
					String name = in.next(), owner = in.next();
					UUID ownerId = named.containsKey(owner) ? named.get(owner).getUUID() : UUID.randomUUID();
					named.put(name, placed = new Animal(owner.equals("-") ? null : new EntityReference<>(ownerId)));
				}
				case "move" -> placed = named.get(in.next());
				case "spectator" -> ((ServerPlayer) named.get(in.next())).setSpectator(true);
				case "remove" -> named.get(in.next()).discard();
				case "tick" -> {
					// Only END_SERVER_TICK fires; unlike a real tick, no world or entity updates
					// run.
					for (int i = in.nextInt(); i > 0; i--) {
						END_SERVER_TICK.invoke(server);
					}
					for (Entity entity : server.level.getAllEntities()) {
						if (entity instanceof Display.TextDisplay label) {
							System.out.println(label.getText().getString() + " " + label.getX() + " " + label.getY() + " " + label.getZ());
						}
					}
				}
				case "restart" -> server.start();
				// Only fires SERVER_STOPPING; the loop and level carry on, whereas a real server
				// shuts down afterward.
				case "stop" -> SERVER_STOPPING.invoke(server);
			}
			if (placed != null) {
				placed.setPos(in.nextDouble(), in.nextDouble(), in.nextDouble());
				server.level.addFreshEntity(placed);
			}
		}
	}
}
