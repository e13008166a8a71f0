// Stand-in for Bukkit's Event: what the server hands to the listeners; a cancelled one skips ignoreCancelled handlers.
package org.bukkit.event;

public abstract class Event {

	public boolean cancelled;
}
