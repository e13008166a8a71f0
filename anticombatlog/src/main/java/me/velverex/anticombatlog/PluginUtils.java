/*
 * Holds two static helpers. One shows a message on a player's action bar by building and sending a
 * chat packet through reflection on the server's internal classes. The other tells whether a move
 * event kept the exact coordinates and world, so that only the view direction changed. The static
 * initializer reads the server's internal package version once, and every reflective class name is
 * built from it.
 */
package me.velverex.anticombatlog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class PluginUtils {
    private static String nmsver;

    static {
        nmsver = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps the last package segment; for example, "org.bukkit.craftbukkit.v1_8_R3" gives
        // "v1_8_R3".
        nmsver = nmsver.substring(nmsver.lastIndexOf(".") + 1);
    }

    // Sends an action bar packet through reflection on the server's NMS classes
    public static void sendActionBar(Player player, String message) {
        try {
            Class<?> craftPlayerClass = Class.forName("org.bukkit.craftbukkit." + nmsver + ".entity.CraftPlayer");
            Object craftPlayer = craftPlayerClass.cast(player);
            Object packet = null;
            Class<?> packetClass = Class.forName("net.minecraft.server." + nmsver + ".PacketPlayOutChat");
            Class<?> packetBaseClass = Class.forName("net.minecraft.server." + nmsver + ".Packet");
            // 1.8 builds other than v1_8_R1, such as v1_8_R2, build the text component directly;
            // v1_8_R1 and every other version go through the serializer with a JSON string.
            if (!nmsver.equalsIgnoreCase("v1_8_R1") && nmsver.startsWith("v1_8_")) {
                Class<?> chatComponentTextClass = Class.forName("net.minecraft.server." + nmsver + ".ChatComponentText");
                Class<?> baseComponentClass = Class.forName("net.minecraft.server." + nmsver + ".IChatBaseComponent");
                Object textComponent = chatComponentTextClass.getConstructor(String.class).newInstance(message);
                // The byte 2 puts the message in the action bar position instead of the chat box.
                packet = packetClass.getConstructor(baseComponentClass, byte.class).newInstance(textComponent, (byte) 2);
            } else {
                Class<?> serializerClass = Class.forName("net.minecraft.server." + nmsver + ".ChatSerializer");
                Class<?> baseComponentClass = Class.forName("net.minecraft.server." + nmsver + ".IChatBaseComponent");
                Method serializeMethod = serializerClass.getDeclaredMethod("a", String.class);
                // Backslashes and quotes in the message are escaped for the JSON.
                Object chatBaseComponent = baseComponentClass.cast(serializeMethod.invoke(serializerClass, "{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"));
                packet = packetClass.getConstructor(baseComponentClass, byte.class).newInstance(chatBaseComponent, (byte) 2);
            }
            // getHandle returns the server-side player, and the packet is sent through its
            // playerConnection field, which is read by reflection.
            Method getHandleMethod = craftPlayerClass.getDeclaredMethod("getHandle");
            Object handle = getHandleMethod.invoke(craftPlayer);
            Field connectionField = handle.getClass().getDeclaredField("playerConnection");
            Object connection = connectionField.get(handle);
            Method sendPacketMethod = connection.getClass().getDeclaredMethod("sendPacket", new Class[] {packetBaseClass});
            sendPacketMethod.invoke(connection, new Object[] {packet});

        } catch (Exception ex) {
            // Any reflection failure, such as a class that is missing on an unsupported version,
            // is only printed, and the player sees nothing.
            ex.printStackTrace();
        }
    }
    
    public static boolean playerLookedAround(PlayerMoveEvent event) {
    	Location from = event.getFrom();
    	Location to = event.getTo();
    	Double fromX = from.getX();
    	Double fromY = from.getY();
    	Double fromZ = from.getZ();
    	World fromWorld = from.getWorld();
    	Double toX = to.getX();
    	Double toY = to.getY();
    	Double toZ = to.getZ();
    	World toWorld = to.getWorld();
    	// Compares exact doubles, so any position change, however small, returns false; for
    	// example, x moving from 10.0 to 10.0001 counts as movement.
    	if (fromX.equals(toX) && fromY.equals(toY) && fromZ.equals(toZ) && fromWorld.equals(toWorld)) {
    		return true;
    	}
    	return false;
    }
}
