package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the group conversations that show a running live: those whose floating windows carry a
 * live (see LiveStartHelper.findLiveSession), in the conversation list's order.
 */
public final class LiveSessionLoader {
    private LiveSessionLoader() {
    }

    /** As {@link #loadSessions}. */
    public static void load(Context context, Callback callback) {
        loadSessions(context, callback);
    }

    public static void loadSessions(Context context, final Callback<List<LiveSessionItem>> callback) {
        if (callback == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onSuccess(toItems(conversations));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> conversations, int progress) {
            }
        }, 0, 2);
    }

    static List<LiveSessionItem> toItems(List<Conversation> conversations) {
        List<LiveSessionItem> items = new ArrayList<>();
        if (conversations == null) {
            return items;
        }
        for (Conversation conversation : conversations) {
            LivePlayObject playObject = LiveStartHelper.findLiveSession(conversation);
            if (playObject == null) {
                continue;
            }
            LiveSessionItem item = new LiveSessionItem();
            item.conversationId = conversation.conversationId();
            item.conversationName = conversation.title();
            item.playObject = playObject;
            items.add(item);
        }
        return items;
    }

    /**
     * Opens the report page for a live (its uuid and anchor as parameters); the page's address is
     * the "live"/"report_url" setting.
     */
    public static void report(Activity activity, String liveUuid, long anchorId) {
        if (activity == null || TextUtils.isEmpty(liveUuid)) {
            return;
        }
        String base = MainModuleInterface.getInstance().getConfigString("live", "report_url", "https://live.app.example/report.html");
        Bundle args = new Bundle();
        args.putString("url", base + (base.indexOf('?') >= 0 ? "&" : "?") + "liveUuid=" + android.net.Uri.encode(liveUuid)
                + "&anchorId=" + anchorId);
        MainModuleInterface.getInstance().openWebPage(activity, args);
    }

    /**
     * Shares a live's public link through the system's share sheet, with its title; nothing happens
     * when sharing is off or the live has no public link.
     */
    public static void share(Activity activity, String link, String title, String coverUrl, boolean shareEnabled) {
        if (activity == null || !shareEnabled || TextUtils.isEmpty(link)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? link : title + " " + link);
        activity.startActivity(Intent.createChooser(send, title));
    }

    /**
     * Shares a running live's link to the app's conversations: the link share screen opens for the
     * live of conversation cid; canCopy says whether viewers may pass the link on.
     */
    public static void shareLiveLink(Activity activity, String cid, String title, String liveUuid, final boolean canCopy) {
        if (activity == null || TextUtils.isEmpty(liveUuid)) {
            return;
        }
        CallbackProxyFactory.navigator(activity).to("https://live.example/live_replay_link_share.html",
                new LiveRouterShareCallback(cid, liveUuid, activity, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        return intent.putExtra("canCopy", canCopy);
                    }
                }));
    }
}
