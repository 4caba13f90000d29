/*
 * One realm's nullable boxed fields and its organisations; the getters turn a null realmId into 0
 * and a null idp into false.
 */
package com.alibaba.android.dingtalk.userbase.idl.domain;

import java.util.List;

public class EntRealmModel {
    public Boolean idp;
    public String name;
    public Long realmId;
    public Long themeOrgId;

    public long getRealmId() {
        return realmId == null ? 0L : realmId;
    }

    public boolean isIdp() {
        return idp != null && idp;
    }
    public List<EntRealmOrgModel> entRealmOrgModels;
}
