package com.alibaba.android.dingtalk.circle.idl.service;

import unnamed.LoadListener;
import unnamed.PostModel;

/** Calls of the back end's post service for forwards; the RPC layer implements it and answers through the callback. */
public interface SNPostIService {

    /** Forwards the content that the model names (post type, id, media ids) into a conversation. */
    void forwardContent(PostModel postModel, LoadListener<Void> callback);
}
