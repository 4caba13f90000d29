package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A contact of the phone's address book, as a search result. */
public class LocalContactModel extends BaseModel {
    public LocalContactModel(String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        super(ModelType.LocalContact, keyword, name, user, avatarMediaId);
    }
}
