/*
 * Calls the back end for the circle category list the client shows. The answer comes back through
 * the callback as category models.
 */
package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCCategoryModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.CCCategoryParamModel;

import java.util.List;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle category service. */
public interface CCCategoryIService {

    void getClientCategoryList(CCCategoryParamModel param, CallbackAdapter<List<CCCategoryModel>, ?> callback);
}
