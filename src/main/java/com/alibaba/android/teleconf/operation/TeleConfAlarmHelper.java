/*
 * Turns conference failures into alarm reports. The static helpers fill an AlarmAction with the
 * type, conference id, error code, message and the current time, then pass it to the shared
 * instance. The instance copies each field as text into an AlarmInfo and hands it to the reporter.
 * The media engine helpers pass the engine error's text as the code and no message.
 */
package com.alibaba.android.teleconf.operation;

public class TeleConfAlarmHelper {

    /**
     * Created when the class loads; the class keeps no other state.
     */
    private static final TeleConfAlarmHelper INSTANCE = new TeleConfAlarmHelper();

    public static TeleConfAlarmHelper getInstance() {
        return INSTANCE;
    }

    /** Hands a conference failure to the app's alarm reporting, under the module "teleconf". */
    public void report(AlarmAction action) {
        // An action without a type is dropped, since the type becomes the alarm's title.
        if (action == null || action.alarmType == null) {
            return;
        }
        unnamed.AlarmInfo info = new unnamed.AlarmInfo();
        info.module = "teleconf";
        // String.valueOf turns a null field into the text "null", so the null message that
        // reportSdkError passes ends up as extra "null".
        info.title = String.valueOf(action.alarmType);
        info.message = String.valueOf(action.errorDetail);
        java.util.Map<String, String> extras = new java.util.HashMap<String, String>();
        extras.put("conf_id", String.valueOf(action.confId));
        extras.put("time", String.valueOf(action.timestamp));
        extras.put("extra", String.valueOf(action.extra));
        info.extras = extras;
        unnamed.AlarmInfoReporter.getInstance().report(info);
    }

    /** Reports a failure of the conference server: the conversation, the error code and its message. */
    public static void report(AlarmType type, String confId, String code, String message) {
        AlarmAction action = new AlarmAction();
        action.alarmType = type;
        action.confId = confId;
        action.errorDetail = code;
        action.extra = message;
        // Milliseconds since the epoch, taken when the report is made.
        action.timestamp = System.currentTimeMillis();
        getInstance().report(action);
    }

    /** Reports a failure that the media engine told of. */
    public static void reportSdkFailure(AlarmType type, com.alivc.live.conf.AlivcVideoConfError error, String confId) {
        report(type, confId, String.valueOf(error), null);
    }

    /** Reports an error of the media engine that no request caused. */
    public static void reportSdkError(com.alivc.live.conf.AlivcVideoConfError error, String confId) {
        report(AlarmType.TYPE_VIDEO_SDK_ERROR, confId, String.valueOf(error), null);
    }

    /**
     * The fields are Object, so any value fits; report reads each one through String.valueOf.
     */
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
        TYPE_VIDEO_PUBLISH_FAIL,
        TYPE_VIDEO_SDK_ERROR
    }
}
