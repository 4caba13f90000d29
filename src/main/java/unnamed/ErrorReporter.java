/*
 * Logs circle errors locally and, outside debug mode, uploads them as AlarmInfo records with code
 * 8000 and bizType circle.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义错误记录
 */
public final class ErrorReporter {

    /**
     * 记录错误日志
     */
    public static void reportError(String msg) {
        // Uses code -1 and an empty reason.
        reportErrorWithCode(msg, "-1", "");
    }

    public static void reportErrorWithCode(String msg, String code, String data1) {
        // Codes 408 and 404 are dropped before even the local log.
        if (TextUtils.equals(code, "408") || TextUtils.equals(code, "404")) {
            // 不上报408、404
            return;
        }
        CircleLogger.log(msg, ", code:", code, ", reason:", data1);
        // Debug runs keep the local log but skip the upload.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG){
            // debug时不上报
            return;
        }
        AlarmInfoReporter reporter = AlarmInfoReporter.getInstance();
        Map<String, String> args = new HashMap<>(2);
        args.put("code", code);
        args.put("error", data1);

        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.code = 8000;
        alarmInfo.bizType = "circle";
        alarmInfo.args = args;
        alarmInfo.desc = msg;
        reporter.report(alarmInfo);
    }
}
