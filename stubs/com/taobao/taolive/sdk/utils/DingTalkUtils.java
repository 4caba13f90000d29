// Stand-in for the live SDK's helpers for the host app: durations as text, the link-mic toasts, the auto-play flag.
package com.taobao.taolive.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public final class DingTalkUtils {
    private DingTalkUtils() {
    }

    /** A duration in milliseconds as H:MM:SS, or MM:SS under an hour. */
    public static String parseAppointmentTime(long durationMs) {
        long s = Math.max(0, durationMs) / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    public static void showLinkMicRefuseToast(Context context, long uid, int resId) {
        Toast.makeText(context, context.getString(resId, String.valueOf(uid)), Toast.LENGTH_SHORT).show();
    }

    /** Whether the intent asks to start playing at once (extra "autoPlay", default true). */
    public static boolean isAutoPlay(Intent intent) {
        return intent == null || intent.getBooleanExtra("autoPlay", true);
    }

    /** The host's conversation screen is not known to the SDK stand-in: the request is only logged. */
    public static void jumpToConversation(String conversationId) {
        Log.i("DingTalkUtils", "jumpToConversation " + conversationId);
    }

    /**
     * The play url of a live for a viewer: the url with the live's key as its "auth_key" query
     * parameter (unless it has one), so the stream server can check the viewer.
     */
    public static String getUrl(String url, com.alibaba.android.dingtalk.livebase.model.LivePlayObject object, String cid) {
        if (url == null || object == null || object.key == null || object.key.isEmpty() || url.contains("auth_key=")) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "auth_key=" + android.net.Uri.encode(object.key);
    }
}
