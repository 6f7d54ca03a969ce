// Stand-in for FML's EventBus (1.7.10): delivers each posted event to the @SubscribeEvent methods
// of the registered objects whose parameter takes it.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Object[]> listeners = new ArrayList<Object[]>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
                listeners.add(new Object[] {target, method});
            }
        }
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        for (Object[] listener : new ArrayList<Object[]>(listeners)) {
            Method method = (Method) listener[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(listener[0], event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("event handler " + method + " failed", e.getCause());
            }
        }
        return event.isCanceled();
    }

    public boolean isRegistered(Class<?> listenerClass) {
        for (Object[] listener : listeners) {
            if (listenerClass.isInstance(listener[0])) return true;
        }
        return false;
    }

    /** Forgets every listener, as a fresh start of the game would. */
    public void clear() {
        listeners.clear();
    }
}
