package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's event center: a listener registers for some actions (none named: all of them) and
 * hears each posted message of those actions on the main thread.
 */
public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    /** Hears the events it registered for. */
    public interface EventListener {
        void onEvent(EventMessage eventMessage);
    }

    /** An event: the action it tells of, or (as the IM event manager posts it) its type, data, argument and extra. */
    public static class EventMessage {
        public final String action;
        public int type;
        public Object data;
        public int arg;
        public Object extra;

        public EventMessage() {
            this(null);
        }

        public EventMessage(String action) {
            this.action = action;
        }
    }

    private final Map<EventListener, List<String>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void registerListener(EventListener listener, String... actions) {
        if (listener != null) {
            listeners.put(listener, actions == null ? Collections.<String>emptyList() : Arrays.asList(actions));
        }
    }

    public void unregisterListener(EventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void post(final EventMessage message) {
        if (message == null) {
            return;
        }
        for (final Map.Entry<EventListener, List<String>> entry : listeners.entrySet()) {
            if (entry.getValue().isEmpty() || entry.getValue().contains(message.action)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // a listener removed before the hop hears nothing more
                        if (listeners.containsKey(entry.getKey())) {
                            entry.getKey().onEvent(message);
                        }
                    }
                });
            }
        }
    }
}
