/*
 * Wraps a single EventBus behind a lazily created process-wide instance, and turns a type code
 * plus payload into an EventCenter.EventMessage posted on that bus.
 */
package unnamed;

import com.pnf.dex2jar5;

public final class EventManager {
    private static EventManager instance;
    public EventBus eventBus = new EventBus();
    public boolean initialized = false;

    /**
     * Creates the instance on the first call while holding the class lock; every later call
     * returns that same instance.
     */
    public static synchronized EventManager getInstance() {
        EventManager eventManager;
        synchronized (EventManager.class) {
            if (instance == null) {
                instance = new EventManager();
            }
            eventManager = instance;
        }
        return eventManager;
    }

    // order and error are not forwarded; the event always carries 0 and null
    public final void post(int type, Object object, int order, String error) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        EventCenter.EventMessage event = new EventCenter.EventMessage();
        event.type = type;
        // Only a non-null payload is assigned, so a null object leaves data as the new message has
        // it.
        if (object != null) {
            event.data = object;
        }
        event.arg = 0;
        event.extra = null;
        this.eventBus.post(event);
    }
}
