package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntRealmModelsResult {
    public boolean entRealmModels;
    public String ext;
    public Boolean firstLogin;
}
