// Stand-in for Fabric API's tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

public final class ServerTickEvents {
	public static final ServerLifecycleEvents.Event END_SERVER_TICK = new ServerLifecycleEvents.Event();
}
