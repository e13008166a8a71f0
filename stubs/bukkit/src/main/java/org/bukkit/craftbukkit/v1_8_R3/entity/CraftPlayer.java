// Stand-in for CraftBukkit's CraftPlayer: a player whose action bar texts are kept.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

	public final List<String> actionBar = new ArrayList<>();
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
