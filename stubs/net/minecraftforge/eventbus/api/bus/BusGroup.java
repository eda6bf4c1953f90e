// Stand-in for Forge's event bus: listeners by exact event class. A boolean listener that returns
// true cancels a cancellable event: later listeners are skipped and post returns true. Only a
// cancellable event may have boolean listeners.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class BusGroup {
    /** The game's bus group, where world events are posted. */
    public static final BusGroup DEFAULT = new BusGroup();

    private final Map<Class<?>, List<Predicate<Object>>> listeners = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> void addListener(Class<E> eventType, Predicate<E> listener) {
        listeners.computeIfAbsent(eventType, type -> new ArrayList<>()).add((Predicate<Object>) listener);
    }

    /** Adds every static @SubscribeEvent method of the class that takes one event. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                if (method.getReturnType() == boolean.class
                        && !Cancellable.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Listener " + method + " returns boolean, but its event cannot be cancelled");
                }
                method.setAccessible(true);
                addListener(method.getParameterTypes()[0], event -> invoke(method, event));
            }
        }
    }

    private static boolean invoke(Method method, Object event) {
        try {
            return Boolean.TRUE.equals(method.invoke(null, event));
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns true when a listener cancelled the event. */
    public boolean post(Object event) {
        for (Predicate<Object> listener : new ArrayList<>(listeners.getOrDefault(event.getClass(), List.of()))) {
            if (listener.test(event) && event instanceof Cancellable) {
                return true;
            }
        }
        return false;
    }
}
