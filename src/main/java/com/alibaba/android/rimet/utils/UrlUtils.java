package com.alibaba.android.rimet.utils;

import android.app.Activity;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Opens the app's pages that a URL names for a group conversation. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Loads the group conversation cid and opens its announcement page. */
    @SuppressWarnings("unchecked")
    public static void nav2GroupAnnouncement(Activity activity, String cid) {
        IMEngine.getIMService(ConversationService.class).getConversation(new UrlUtils$20(activity), cid);
    }

    /** Loads the group conversation cid and opens its management page for its owner or an admin. */
    @SuppressWarnings("unchecked")
    public static void nav2GroupManagement(Activity activity, String cid) {
        IMEngine.getIMService(ConversationService.class).getConversation(new UrlUtils$21(activity), cid);
    }
}
