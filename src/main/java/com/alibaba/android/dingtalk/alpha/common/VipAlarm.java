package com.alibaba.android.dingtalk.alpha.common;

public class VipAlarm {
}
