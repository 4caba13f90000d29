package com.alibaba.android.dingtalk.live.msg;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.wukong.Callback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallbackRegistry;

/**
 * Subscriptions to the live message channel's topics (a live's uuid), and the parsing of its
 * system messages. The channel's server can't be had here: subscribing keeps the topic, and
 * {@link #deliver} hands a message of a subscribed topic to the registered callbacks.
 */
public final class PowerMessageUtils {
    private static final Set<String> TOPICS = ConcurrentHashMap.newKeySet();

    private PowerMessageUtils() {
    }

    public static void subscribe(Context context, int bizCode, String topic, Callback<Void> callback) {
        if (TextUtils.isEmpty(topic)) {
            if (callback != null) {
                callback.onException("400", "empty topic");
            }
            return;
        }
        TOPICS.add(topic);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void unsubscribe(Context context, int bizCode, String topic, Callback<Void> callback) {
        if (topic != null) {
            TOPICS.remove(topic);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static boolean isSubscribed(String topic) {
        return topic != null && TOPICS.contains(topic);
    }

    /** Hands a message of a subscribed topic to the registered callbacks; returns whether it went. */
    public static boolean deliver(PowerMessage message) {
        if (message == null || !isSubscribed(message.topic)) {
            return false;
        }
        CallbackRegistry.getInstance().dispatchPowerMessage(message);
        return true;
    }

    /**
     * The "type" of a live system message, a JSON object such as {"type":"liveVideoStreamBreak"};
     * null when the text is not such an object.
     */
    public static String parseLiveSystemMessageType(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement type = object.get("type");
            return type == null || type.isJsonNull() ? null : type.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
