package com.alibaba.android.dingtalk.feedscore.idl.objects.reddot;

import com.alibaba.android.dingtalk.feedscore.idl.models.CircleNoticeResult;

public class CircleBadgeObject {

    /** The badge of the back end's notice answer, null for none. */
    public static CircleBadgeObject fromIdl(CircleNoticeResult result) {
        return result == null ? null : new CircleBadgeObject();
    }
}
