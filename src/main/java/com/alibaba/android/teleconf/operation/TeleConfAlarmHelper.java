package com.alibaba.android.teleconf.operation;

public class TeleConfAlarmHelper {

    public static Object getInstance() {
        return null;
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
