/*
 * Sends circle events as in-process broadcasts through LocalBroadcastManager, each under its own
 * action string, so other parts of the app can react to deleted or changed posts, changed settings
 * and topic refreshes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

public final class CircleBroadcastUtil {

    /**
     * 帖子删除广播
     */
    public static void sendDeletePostBroadcast(Context context, SNPostObject postObject) {
        if (context != null) {
            // The action string doubles as the extra key, and only the context is checked, so a
            // null post is still sent as the extra.
            Intent intent = new Intent("circle_on_delete_post_v2");
            intent.putExtra("circle_on_delete_post_v2", postObject);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 发送帖子数据变更广播
     */
    public static void sendPostChangedBroadcast(SNPostObject postObject) {
        if (postObject != null) {
            Intent intent = new Intent("circle_on_post_changed_v2");
            intent.putExtra("circle_on_post_changed_v2", postObject);
            // No context is passed in, so the application context held by AppContextHolder is
            // used.
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 发送配置变化广播
     */
    public static void sendSettingsChangeBroadcast(String bizId) {
        if (!TextUtils.isEmpty(bizId)) {
            Intent intent = new Intent("circle_on_settings_change_v2");
            // Receivers read bizId as a long extra; 0L is the fallback given to the parse.
            intent.putExtra("bizId", NumberUtils.parseLong(bizId, 0L));
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    public static void sendRefreshTopicBroadcast(final SNPostTopicObject topicObject) {
        Intent intent = new Intent("circle_on_refresh_home_topic_data");
        // The broadcast goes out even without a topic, in which case the topicObject extra is
        // absent and receivers must allow for that.
        if (topicObject != null) {
            intent.putExtra("topicObject", topicObject);
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * No extras are attached; the action alone carries the event.
     */
    public static void sendActivityTopicPostBroadcast() {
        Intent intent = new Intent("circle_on_activity_topic_post");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
