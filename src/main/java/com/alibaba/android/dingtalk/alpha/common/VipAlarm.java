package com.alibaba.android.dingtalk.alpha.common;

public class VipAlarm {

    public enum AlarmType {
        ALARM_BIND_FAIL,
        ALARM_GET_SSID_OR_PSK_FAIL,
        ALARM_MESH_FAIL,
        ALARM_QUICK_CONNECT_FAIL
    }
}
