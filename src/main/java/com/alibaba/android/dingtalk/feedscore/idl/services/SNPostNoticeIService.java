package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadPreviewModel;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle notice service: unread notices and the newest post of an organisation. */
public interface SNPostNoticeIService {

    void readNotice(Integer bizType, String bizId, CallbackAdapter<Void, ?> callback);

    void getLatestPost(Integer bizType, String bizId, Long lastTime, CallbackAdapter<SNPostModel, ?> callback);

    void getUnreadPreview(Integer bizType, String bizId, Integer feedType, CallbackAdapter<SNPostReadPreviewModel, ?> callback);
}
