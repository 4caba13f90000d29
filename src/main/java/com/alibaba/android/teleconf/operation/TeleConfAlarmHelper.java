package com.alibaba.android.teleconf.operation;

public class TeleConfAlarmHelper {

    private static final TeleConfAlarmHelper INSTANCE = new TeleConfAlarmHelper();

    public static TeleConfAlarmHelper getInstance() {
        return INSTANCE;
    }

    /** Hands a conference failure to the app's alarm reporting, under the module "teleconf". */
    public void report(AlarmAction action) {
        if (action == null || action.alarmType == null) {
            return;
        }
        unnamed.AlarmInfo info = new unnamed.AlarmInfo();
        info.module = "teleconf";
        info.title = String.valueOf(action.alarmType);
        info.message = String.valueOf(action.errorDetail);
        java.util.Map<String, String> extras = new java.util.HashMap<String, String>();
        extras.put("conf_id", String.valueOf(action.confId));
        extras.put("time", String.valueOf(action.timestamp));
        extras.put("extra", String.valueOf(action.extra));
        info.extras = extras;
        unnamed.AlarmReporter2.getInstance().report(info);
    }

    public static class AlarmAction {
    public Object alarmType;
        public Object confId;
        public Object errorDetail;
        public Object extra;
        public Object timestamp;
    }

    public enum AlarmType {
        TYPE_MOZI_MCS_JOIN_FAIL,
        TYPE_MOZI_MCS_PUBLISH_FAIL,
        TYPE_MOZI_MCS_SUBSCRIBE_MCU_FAIL,
        TYPE_MOZI_MCS_SUBSCRIBE_SFU_FAIL,
        TYPE_MOZI_RPC_CREATE_FAIL,
        TYPE_MOZI_RPC_GET_TOKEN_FAIL,
        TYPE_MOZI_RPC_JOIN_FAIL,
        TYPE_MOZI_RPC_MIX_STREAM_FAIL,
        TYPE_VIDEO_CREATE_FAIL,
        TYPE_VIDEO_JOIN_FAIL,
        TYPE_VIDEO_PUBLISH_FAIL
    }
}
