// Stand-in for Minecraft's Packet: what the server sends a player.
package net.minecraft.server.v1_8_R3;

/**
 * Empty here, unlike Minecraft's generic Packet, which declares read, write and handle methods.
 */
public interface Packet {
}
