package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the account events that the back end pushes; each pushed event goes to all of them. */
public final class PushEventRegistry {
    private static final PushEventRegistry INSTANCE = new PushEventRegistry();
    private final List<AsyncCallback<PushEvent>> callbacks = new CopyOnWriteArrayList<>();

    private PushEventRegistry() {
    }

    public static PushEventRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AsyncCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Hands a pushed event to every listener. */
    public void dispatch(PushEvent event) {
        for (AsyncCallback<PushEvent> callback : callbacks) {
            callback.onDataReceived(event);
        }
    }
}
