package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;

public class EnterpriseIService {

    public void getRealmModels(EntAccessModel entAccessModel, Object object) {
    }
}
