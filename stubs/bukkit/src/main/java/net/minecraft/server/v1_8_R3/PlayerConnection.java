// Stand-in for Minecraft's PlayerConnection: prints the action bar packets that a player is sent, and keeps their text.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {

	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		PacketPlayOutChat chat = (PacketPlayOutChat) packet;
		// Any packet other than a chat one throws here; Minecraft sends every packet.
		if (chat.type == 2) {
			player.actionBar.add(chat.component.getText());
			System.out.println("[" + player.getName() + " action bar] " + chat.component.getText());
		}
	}
}
