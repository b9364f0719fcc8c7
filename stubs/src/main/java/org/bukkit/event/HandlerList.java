// Stand-in for the Bukkit API (1.7.10): the handlers registered for one event class, kept in priority order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private final List<Registration> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    /**
     * A registration that is already in the list is added again here, while Bukkit's HandlerList
     * throws IllegalStateException for a listener that is already registered.
     */
    public synchronized void register(Registration registration) {
        int index = 0;
        while (index < handlers.size() && handlers.get(index).priority.ordinal() <= registration.priority.ordinal()) {
            index++;
        }
        handlers.add(index, registration);
    }

    public void unregister(Plugin plugin) {
        handlers.removeIf(registration -> registration.plugin == plugin);
    }

    public Registration[] getRegisteredListeners() {
        return handlers.toArray(new Registration[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL) {
            list.unregister(plugin);
        }
    }

    /** One @EventHandler method of one listener. */
    public static final class Registration {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final Class<?> eventClass;
        private final EventPriority priority;
        private final boolean ignoreCancelled;

        public Registration(Plugin plugin, Listener listener, Method method, Class<?> eventClass, EventPriority priority, boolean ignoreCancelled) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventClass = eventClass;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
        }

        public void callEvent(Event event) {
            if (!eventClass.isInstance(event)) {
                return;
            }
            if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                return;
            }
            try {
                method.invoke(listener, event);
            } catch (InvocationTargetException ex) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + plugin.getName());
                ex.getCause().printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
}
