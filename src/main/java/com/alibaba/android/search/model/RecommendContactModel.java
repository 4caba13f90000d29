package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A person the user is close to, as a search result. */
public class RecommendContactModel extends BaseModel {
    public RecommendContactModel(String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        super(ModelType.RecommendContact, keyword, name, user, avatarMediaId);
    }
}
