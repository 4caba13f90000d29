package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A member of a retail org, as a search result. */
public class NewRetailMemberModel extends BaseModel {
    public NewRetailMemberModel(String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        super(ModelType.NewRetailMember, keyword, name, user, avatarMediaId);
    }
}
