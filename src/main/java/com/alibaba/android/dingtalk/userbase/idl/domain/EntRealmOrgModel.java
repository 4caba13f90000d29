/*
 * One organisation of a realm, with nullable boxed fields; the getters turn a null orgId or
 * realmId into 0.
 */
package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntRealmOrgModel {
    public Boolean idp;
    public String name;
    public Long orgId;
    public Long realmId;

    public long getOrgId() {
        return orgId == null ? 0L : orgId;
    }
    public Integer orgFlag;

    public long getRealmId() {
        return realmId == null ? 0L : realmId;
    }
}
