package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntAccessModel {
    public Object accessToken;
    public Object appKey;
    public Object realmAccessCode;
}
