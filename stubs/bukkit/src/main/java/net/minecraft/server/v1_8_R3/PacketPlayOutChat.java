// Stand-in for Minecraft's PacketPlayOutChat: chat text, shown on the action bar when its type is 2.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

	/**
	 * Public here; Minecraft keeps these fields private under short names.
	 */
	public final IChatBaseComponent component;
	public final byte type;

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		this.component = component;
		this.type = type;
	}
}
