// Stand-in for the Bukkit API's HandlerList (no registry serves the Bukkit API): the listeners of one
// event class, kept in priority order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> ALL_LISTS = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        ALL_LISTS.add(this);
    }

    /** One @EventHandler method of a listener. */
    public static class RegisteredListener {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;

        public RegisteredListener(Plugin plugin, Listener listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }

        /** Calls the method unless ignoreCancelled skips an already cancelled event. */
        public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
            if (handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                return;
            if (method.getParameterTypes()[0].isInstance(event))
                method.invoke(listener, event);
        }
    }

    public void register(RegisteredListener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(l -> l.handler.priority()));
    }

    /** Drops every listener of the plugin from every event, as a plugin is disabled. */
    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL_LISTS)
            list.listeners.removeIf(l -> l.plugin == plugin);
    }

    public List<RegisteredListener> getRegisteredListeners() {
        return new ArrayList<>(listeners);
    }
}
