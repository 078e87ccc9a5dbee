// Stand-in for Fabric API's server events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	public static final Event SERVER_STARTED = new Event();
	public static final Event SERVER_STOPPING = new Event();

	/**
	 * A list that can be cleared; Fabric's Event cannot unregister listeners.
	 */
	public static final class Event extends ArrayList<Consumer<MinecraftServer>> {
		public void register(Consumer<MinecraftServer> listener) { this.add(listener); }
		public void invoke(MinecraftServer server) { this.forEach(listener -> listener.accept(server)); }
	}
}
