package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A colleague kept on this device, as a search result. */
public class LocalEmployeeModel extends BaseModel {
    public LocalEmployeeModel(String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        super(ModelType.LocalEmployee, keyword, name, user, avatarMediaId);
    }
}
