package com.alibaba.android.dingtalk.alpha.common;

import java.util.HashMap;
import java.util.Map;

public class VipAlarm {

    public enum AlarmType {
        ALARM_BIND_FAIL,
        ALARM_GET_SSID_OR_PSK_FAIL,
        ALARM_MESH_FAIL,
        ALARM_QUICK_CONNECT_FAIL
    }

    public static void sendAlarm(Object object, HashMap hashMap) {
    }

    public static void sendAlarm(Object object, Map<String,String> map) {
    }
}
