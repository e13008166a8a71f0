// Stand-in for Bukkit's PluginManager: the loaded plug-ins, and their listeners called by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	// Each handler is its listener and method
	private final List<Object[]> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * The plugin argument is ignored, with no enabled check and no tie to it, whereas Bukkit
	 * throws for a disabled plug-in and drops its listeners when it is disabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, method});
			}
		}
		// Sorted here, not while a handler may call another event
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)
					&& !(event.cancelled && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
				}
			}
		}
	}
}
