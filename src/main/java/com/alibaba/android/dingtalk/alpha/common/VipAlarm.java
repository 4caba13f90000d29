package com.alibaba.android.dingtalk.alpha.common;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.fastjson.JSON;

import java.util.Map;

/** Failures of the office-network flows worth an alarm, reported to the app's monitoring. */
public class VipAlarm {

    public enum AlarmType {
        ALARM_BIND_FAIL,
        ALARM_GET_SSID_OR_PSK_FAIL,
        ALARM_MESH_FAIL,
        ALARM_QUICK_CONNECT_FAIL
    }

    /** One failure of the given kind; params (reason, action, source, ...) go with it. */
    public static void sendAlarm(AlarmType type, Map params) {
        if (type == null) {
            return;
        }
        String arg = params == null ? null : JSON.toJSONString(params);
        String reason = params == null ? null : (String) params.get("reason");
        AppMonitor.Alarm.commitFail("Alpha", type.name(), arg, type.name(), reason);
    }
}
