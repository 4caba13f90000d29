package com.alibaba.android.search.model;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** A member of one of the user's orgs, as a search result: the org node it was found as. */
public class OrgContactModel extends BaseModel {
    private final OrgNodeItemObject orgNodeItemObject;

    public OrgContactModel(String keyword, String name, UserIdentityObject user, String avatarMediaId, OrgNodeItemObject orgNodeItemObject) {
        super(ModelType.OrgContact, keyword, name, user, avatarMediaId);
        this.orgNodeItemObject = orgNodeItemObject;
    }

    public OrgNodeItemObject getOrgNodeItemObject() {
        return orgNodeItemObject;
    }
}
