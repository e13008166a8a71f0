// Stand-in for Minecraft's IChatBaseComponent: chat text.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {

	String getText();
}
