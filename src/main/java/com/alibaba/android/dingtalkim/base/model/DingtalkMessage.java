package com.alibaba.android.dingtalkim.base.model;

public class DingtalkMessage {
    public boolean mThirdPartyDo;
    public Object msgDisplayType;
}
