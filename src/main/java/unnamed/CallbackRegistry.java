package unnamed;

import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live message callbacks that are registered now. What the live message channel receives is
 * handed to each of them, in the order they registered.
 */
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private final List<LiveMessageCallback> callbacks = new CopyOnWriteArrayList<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    /** A callback registered twice is told once. */
    public void register(LiveMessageCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(LiveMessageCallback callback) {
        callbacks.remove(callback);
    }

    public void dispatchPowerMessage(PowerMessage message) {
        for (LiveMessageCallback callback : callbacks) {
            callback.onPowerMessage(message);
        }
    }

    public void dispatchMessages(List<LiveMessageObject> messages) {
        for (LiveMessageCallback callback : callbacks) {
            callback.onMessages(messages);
        }
    }

    public void dispatchLinkMicBroadcast(EvenWheatBroadCastObject broadCast) {
        for (LiveMessageCallback callback : callbacks) {
            callback.onLinkMicBroadcast(broadCast);
        }
    }
}
