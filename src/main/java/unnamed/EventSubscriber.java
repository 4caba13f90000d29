package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks that receive the events the back end pushes after a verification; each
 * registered callback stays until the process ends.
 */
public final class EventSubscriber {
    private static final EventSubscriber INSTANCE = new EventSubscriber();

    final CopyOnWriteArrayList<AsyncCallback<EventPayload>> callbacks = new CopyOnWriteArrayList<AsyncCallback<EventPayload>>();

    private EventSubscriber() {
    }

    public static EventSubscriber getInstance() {
        return INSTANCE;
    }

    public void register(AsyncCallback<EventPayload> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
