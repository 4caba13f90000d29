package com.alibaba.android.dingtalkim.base.model;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;

public class DingtalkMessage {
    public Object msgDisplayType;
    public RedPacketsMessageBodyDo mThirdPartyDo;
}
