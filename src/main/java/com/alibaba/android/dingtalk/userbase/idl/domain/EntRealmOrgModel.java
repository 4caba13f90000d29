package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntRealmOrgModel {
    public Boolean idp;
    public String name;
    public Long orgId;
    public Long realmId;

    public long getOrgId() {
        return 0L;
    }
    public Integer orgFlag;

    public long getRealmId() {
        return 0L;
    }
}
