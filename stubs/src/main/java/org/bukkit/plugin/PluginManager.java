// Stand-in for the Bukkit API's PluginManager (no registry serves the Bukkit API): registers
// listeners' @EventHandler methods in their event's HandlerList and calls them in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Registration and dispatch both go through the event's own static HandlerList.
 */
public class PluginManager {
    private final Server server;

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Bukkit refuses to register listeners for a plugin that is not enabled; this stub takes any.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method method : listener.getClass().getMethods())
            methods.add(method);
        for (Method method : listener.getClass().getDeclaredMethods())
            methods.add(method);
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic())
                continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                plugin.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method " + method);
                continue;
            }
            method.setAccessible(true);
            getHandlerList(params[0]).register(new HandlerList.RegisteredListener(plugin, listener, method, handler));
        }
    }

    /** The static getHandlerList() of the event class or the nearest superclass that has one. */
    private static HandlerList getHandlerList(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName() + ". Static getHandlerList method required!");
    }

    /**
     * No thread check here, unlike Bukkit, which throws when a synchronous event is fired off the
     * main thread.
     */
    public void callEvent(Event event) {
        for (HandlerList.RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            try {
                listener.callEvent(event);
            } catch (InvocationTargetException e) {
                server.print("[Server] SEVERE: Could not pass event " + event.getEventName() + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
