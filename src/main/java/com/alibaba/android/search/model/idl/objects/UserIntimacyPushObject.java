package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.dingtalk.search.base.idl.object.SearchExtra2OrgModel;

import java.io.Serializable;

/** A person the contact search recommends (someone the user is close to): who, in which org, and why. */
public class UserIntimacyPushObject implements Serializable {
    public long uid;
    public long orgId;
    public String nick;
    public String avatar;
    public String empName;
    public String depName;
    public String searchCallbackMode;
    public SearchExtra2OrgModel searchExtra2OrgModel;
}
