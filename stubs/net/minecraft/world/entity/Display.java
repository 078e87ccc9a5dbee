// Stand-in for Minecraft's display entities.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public abstract class Display extends Entity {
	/**
	 * Only setText stores anything here; Minecraft's setters keep their values as entity data.
	 */
	public void setBillboardConstraints(BillboardConstraints constraints) {}
	public void setViewRange(float range) {}
	public void setPosRotInterpolationDuration(int ticks) {}

	public enum BillboardConstraints { CENTER }

	public static class TextDisplay extends Display {
		private Component text;

		public TextDisplay(EntityType type, net.minecraft.server.level.ServerLevel level) {}

		public Component getText() { return this.text; }
		public void setText(Component text) { this.text = text; }
		public void setFlags(byte flags) {}
		public void setBackgroundColor(int color) {}
		public void setTextOpacity(byte opacity) {}
		public void setLineWidth(int width) {}
	}
}
