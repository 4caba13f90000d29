package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Reports a live failure (6000 start, 6001 player, 6003 stream, 6004 stop) with its attributes as a
 * failed alarm of the live monitor, and logs it.
 */
public final class LiveErrorReporter {
    private static final Gson GSON = new Gson();

    private LiveErrorReporter() {
    }

    public static void report(int code, String message, Map<String, String> attributes) {
        String args = attributes == null ? "{}" : GSON.toJson(attributes);
        AppMonitor.Alarm.commitFail("Page_Live", "Live_Error_Monitor", args, String.valueOf(code), message);
        LiveLogger.log(AppStringUtils.concat("live error ", String.valueOf(code), " ", message, " ", args));
    }

    public static void reportError(int code, String message, Map<String, String> attributes) {
        report(code, message, attributes);
    }
}
