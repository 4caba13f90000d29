package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntRealmModel {
    public boolean entRealmOrgModels;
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
}
