package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;

import java.util.Map;

import unnamed.CallbackAdapter;

/** Calls of the back end's comment and like service for circle posts; each answers with the post as it now is. */
public interface SNPostCommentIService {

    void comment(Long postId, SNCommentModel comment, CallbackAdapter<SNPostModel, ?> callback);

    void recallComment(Long postId, Long commentId, CallbackAdapter<SNPostModel, ?> callback);

    void like(Long postId, Integer bizType, Map<String, String> extension, CallbackAdapter<SNPostModel, ?> callback);

    void recallLike(Long postId, CallbackAdapter<SNPostModel, ?> callback);
}
