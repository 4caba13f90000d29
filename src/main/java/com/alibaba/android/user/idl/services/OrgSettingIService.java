package com.alibaba.android.user.idl.services;

import unnamed.LoadListener;

/** Calls of the back end's organisation settings service: one switch of an org, by its key. */
public interface OrgSettingIService {

    void getOrgSetting(long orgId, int key, LoadListener<Boolean> listener);

    void updateOrgSetting(long orgId, int key, boolean value, LoadListener<Void> listener);
}
