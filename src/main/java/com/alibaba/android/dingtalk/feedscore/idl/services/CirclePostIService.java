package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadInfoModel;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle post service for read lists and attached files. */
public interface CirclePostIService {

    void getPostReadPreview(Long postId, Integer maxCount, CallbackAdapter<SNPostReadInfoModel, ?> callback);

    /** Copies a file of the user's cloud space into the circle's space. */
    void copyDentryFromDingpan(Long orgId, Long sourceSpaceId, String sourceDentryId, CallbackAdapter<SNDentryModel, ?> callback);
}
