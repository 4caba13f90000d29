package com.alibaba.android.dingtalk.userbase.idl.domain;

import java.util.List;

public class EntRealmModel {
    public Boolean idp;
    public String name;
    public Long realmId;
    public Long themeOrgId;

    public long getRealmId() {
        return 0L;
    }

    public boolean isIdp() {
        return false;
    }
    public List<EntRealmOrgModel> entRealmOrgModels;
}
