package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNLoadParamModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostCreateModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostDetailModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostResultModel;

import java.util.List;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle post service; the RPC layer implements it and answers through the callback. */
public interface SNPostIService {

    /** One page of an organisation's feed. */
    void load(SNLoadParamModel param, CallbackAdapter<SNPostResultModel, ?> callback);

    /** One page of each feed asked for, in the order asked. */
    void loadMultiFeedList(List<SNLoadParamModel> params, CallbackAdapter<List<SNPostResultModel>, ?> callback);

    /** One page of a user's own posts. */
    void loadPersonal(SNLoadParamModel param, CallbackAdapter<SNPostResultModel, ?> callback);

    /** One page of the posts the organisation has shielded. */
    void loadShield(SNLoadParamModel param, CallbackAdapter<SNPostResultModel, ?> callback);

    void createPost(SNPostCreateModel post, CallbackAdapter<SNPostModel, ?> callback);

    void deletePost(Long postId, CallbackAdapter<Void, ?> callback);

    void shieldPost(Long postId, CallbackAdapter<Void, ?> callback);

    void cancelShieldPost(Long postId, CallbackAdapter<Void, ?> callback);

    void getPostDetail(Long postId, CallbackAdapter<SNPostDetailModel, ?> callback);
}
