/*
 * Keeps, per event name, a list of handlers and the last event sent, both guarded by this object's
 * lock. sendEvent records the event and hands it to a copy of the handler list taken under the
 * lock. subscribe adds a handler and, when sticky, replays the recorded event to that handler
 * alone. Handlers run outside the lock, directly on the main thread or posted to it, and always
 * with a null error message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named channel that carries events between the app's screens and its web mini apps: handlers
 * subscribe to an event by name, and each event sent is handed to its handlers on the main
 * thread. A sticky subscription also receives the last event of that name sent before it.
 * Callers name subscribing and sending in several ways; each name is kept.
 */
public class ChannelInterface {
    /**
     * Shared by every channel to move delivery onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final Map<String, List<ChannelEventHandler>> handlers = new HashMap<String, List<ChannelEventHandler>>();
    /**
     * Holds, per event name, the last result (boxed as a Boolean) and data sent, kept even when no
     * handler was listening.
     */
    private final Map<String, Object[]> lastEvents = new HashMap<String, Object[]>();

    public ChannelInterface(String name) {
        this.name = name;
    }

    // ---- subscribing ----

    public void subscribe(String eventName, boolean sticky, final ChannelEventHandler handler) {
        if (eventName == null || handler == null) {
            return;
        }
        final Object[] last;
        synchronized (this) {
            List<ChannelEventHandler> list = handlers.get(eventName);
            if (list == null) {
                list = new ArrayList<ChannelEventHandler>();
                handlers.put(eventName, list);
            }
            // A handler already subscribed to this name is not added twice, so it gets each event
            // once; a repeated sticky subscribe still replays the last event to it.
            if (!list.contains(handler)) {
                list.add(handler);
            }
            // The last event is read inside the lock but delivered after it, so a handler never
            // runs while the lock is held.
            last = sticky ? lastEvents.get(eventName) : null;
        }
        if (last != null) {
            deliver(handler, eventName, (Boolean) last[0], (JSONObject) last[1]);
        }
    }

    public synchronized void unsubscribe(String eventName, ChannelEventHandler handler) {
        List<ChannelEventHandler> list = eventName != null ? handlers.get(eventName) : null;
        if (list != null) {
            list.remove(handler);
            // An emptied list is dropped so the map keeps no names that nobody listens to.
            if (list.isEmpty()) {
                handlers.remove(eventName);
            }
        }
    }

    public void addEventHandler(String eventName, boolean sticky, ChannelEventHandler handler) {
        subscribe(eventName, sticky, handler);
    }

    public void registerHandler(String eventName, boolean sticky, ChannelEventHandler handler) {
        subscribe(eventName, sticky, handler);
    }

    public void registerEventHandler(String eventName, boolean sticky, ChannelEventHandler handler) {
        subscribe(eventName, sticky, handler);
    }

    public void addEventListener(String eventName, boolean sticky, ChannelEventHandler handler) {
        subscribe(eventName, sticky, handler);
    }

    public void registerEvent(String eventName, boolean sticky, ChannelEventHandler handler) {
        subscribe(eventName, sticky, handler);
    }

    public void removeEventHandler(String eventName, ChannelEventHandler handler) {
        unsubscribe(eventName, handler);
    }

    public void unregisterHandler(String eventName, ChannelEventHandler handler) {
        unsubscribe(eventName, handler);
    }

    public void unregisterEventHandler(String eventName, ChannelEventHandler handler) {
        unsubscribe(eventName, handler);
    }

    public void removeEventListener(String eventName, ChannelEventHandler handler) {
        unsubscribe(eventName, handler);
    }

    public void unregisterEvent(String eventName, ChannelEventHandler handler) {
        unsubscribe(eventName, handler);
    }

    // ---- sending ----

    /** Hands the event to the handlers of its name, and keeps it as the last of that name. */
    public void sendEvent(String eventName, boolean result, JSONObject data) {
        if (eventName == null) {
            return;
        }
        List<ChannelEventHandler> targets;
        synchronized (this) {
            // Recorded before delivery, so a sticky subscriber that arrives later still gets this
            // event even if no handler exists now.
            lastEvents.put(eventName, new Object[]{result, data});
            List<ChannelEventHandler> list = handlers.get(eventName);
            // The copy lets handlers subscribe or unsubscribe during delivery without changing the
            // list being looped over.
            targets = list != null ? new ArrayList<ChannelEventHandler>(list) : null;
        }
        if (targets != null) {
            for (ChannelEventHandler handler : targets) {
                deliver(handler, eventName, result, data);
            }
        }
    }

    public void postEvent(String eventName, boolean result, JSONObject data) {
        sendEvent(eventName, result, data);
    }

    public void send(String eventName, boolean result, JSONObject data) {
        sendEvent(eventName, result, data);
    }

    /**
     * handleEvent receives the channel's name as nameSpace and null as errorMessage.
     */
    private void deliver(final ChannelEventHandler handler, final String eventName, final boolean result, final JSONObject data) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                handler.handleEvent(name, eventName, result, null, data);
            }
        };
        // On the main thread the handler runs at once, before sendEvent returns. From another
        // thread it runs later, in the order the events were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MAIN.post(run);
        }
    }
}
