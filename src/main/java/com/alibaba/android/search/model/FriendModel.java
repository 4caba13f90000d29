package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A friend of the user, as a search result. */
public class FriendModel extends BaseModel {
    public FriendModel(String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        super(ModelType.Friend, keyword, name, user, avatarMediaId);
    }
}
