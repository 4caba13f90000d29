// Stand-in for the conference SDK's client (its media server can't be had): joining only keeps the room's token and
// config as its info until it is left; the signalling messages handed to it are kept in order, and the channel
// trackers handed to it are kept, stopped and logged.
package owt.conference;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.events.OnChannelStoppedEvent;

public class ConferenceClient {
    private static final Set<ChannelEventTracker> TRACKERS = new LinkedHashSet<ChannelEventTracker>();
    private static final List<LogItem> LOG_ITEMS = new ArrayList<LogItem>();

    /** Signalling messages received, each as {kind, text, json}. */
    public final List<Object[]> messages = new ArrayList<Object[]>();

    private JSONObject info;

    /** Enters the room that the token names; the config (JSON text, may be empty) becomes the room's info. */
    public synchronized JSONObject join(String token, String config) {
        JSONObject room;
        try {
            room = config == null || config.trim().isEmpty() ? new JSONObject() : new JSONObject(config);
        } catch (org.json.JSONException e) {
            room = new JSONObject();
        }
        try {
            room.put("token", token);
        } catch (org.json.JSONException ignored) {
            // a string value always fits
        }
        info = room;
        receive("join", token, room);
        return room;
    }

    /** The joined room's info, or null when not in a room. */
    public synchronized JSONObject getInfo() {
        return info;
    }

    public synchronized void leave() {
        receive("leave", null, info);
        info = null;
    }

    /** Closes the signalling channel; the room is left with {@link #leave()}. */
    public synchronized void close() {
        receive("close", null, null);
    }

    private synchronized void receive(String kind, String text, JSONObject json) {
        messages.add(new Object[]{kind, text, json});
    }

    public static void a(ConferenceClient client, JSONObject json) {
        client.receive("progress", null, json);
    }

    public static void b(ConferenceClient client, JSONObject json) {
        client.receive("notification", null, json);
    }

    public static void a(ConferenceClient client, String text) {
        client.receive("server_disconnected", text, null);
    }

    public static void b(ConferenceClient client, String text) {
        client.receive("text", text, null);
    }

    public static void b(ConferenceClient client, String text, JSONObject json) {
        client.receive("message", text, json);
    }

    /** An acknowledgement: the flag tells whether it was already answered. */
    public static void a(ConferenceClient client, AtomicBoolean answered, Object[] args) {
        if (answered.compareAndSet(false, true)) {
            client.receive("ack", Arrays.toString(args), null);
        }
    }

    /** The answer to publishing a local stream: "ok" first is success, else a failure; the callback hears it. */
    public static void a(ConferenceClient client, owt.base.LocalStream stream, owt.base.ActionCallback callback, unnamed.PublishOptions options, Object[] args) {
        client.receive("publish_ack", Arrays.toString(args), null);
        answer(callback, args);
    }

    /** The answer to mixing a stream into the room's view. */
    public static void a(ConferenceClient client, unnamed.StreamHandle stream, String id, unnamed.MixedOptions options, Object[] args) {
        client.receive("mix_ack", id + " " + Arrays.toString(args), null);
    }

    /** The answer to subscribing to a stream. */
    public static void a(ConferenceClient client, unnamed.StreamHandle stream, String id, unnamed.SubscribeOptions options, Object[] args) {
        client.receive("subscribe_ack", id + " " + Arrays.toString(args), null);
    }

    /** The answer to subscribing to all of a remote stream's tracks: the callback hears it. */
    public static void a(ConferenceClient client, unnamed.StreamInfo stream, Long timestamp, boolean audio, boolean video,
                         owt.base.ActionCallback callback, unnamed.SubscriptionOptions options, Object[] args) {
        client.receive("subscribe_ack", Arrays.toString(args), null);
        answer(callback, args);
    }

    @SuppressWarnings("unchecked")
    private static void answer(owt.base.ActionCallback callback, Object[] args) {
        if (callback == null) {
            return;
        }
        if (args != null && args.length > 0 && "ok".equals(String.valueOf(args[0]))) {
            callback.onSuccess(args.length > 1 ? args[1] : null);
        } else {
            callback.onFailure(new Exception(args == null || args.length < 2 ? "no answer" : String.valueOf(args[1])));
        }
    }

    /** Keeps a tracker. */
    public static void a(ChannelEventTracker tracker) {
        synchronized (TRACKERS) {
            TRACKERS.add(tracker);
        }
    }

    /** Drops a tracker. */
    public static void b(ChannelEventTracker tracker) {
        synchronized (TRACKERS) {
            TRACKERS.remove(tracker);
        }
    }

    /** Tells a tracker its channel stopped. */
    public static void c(ChannelEventTracker tracker) {
        tracker.track(new OnChannelStoppedEvent("stopped"));
    }

    /** Keeps a tracker's log item. */
    public static void d(ChannelEventTracker tracker) {
        LogItem item = tracker.generateLogItem();
        synchronized (LOG_ITEMS) {
            LOG_ITEMS.add(item);
        }
    }

    public static List<LogItem> getLogItems() {
        synchronized (LOG_ITEMS) {
            return new ArrayList<LogItem>(LOG_ITEMS);
        }
    }
}
