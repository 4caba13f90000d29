package unnamed;

import android.util.Log;

/** Alarms of a monitor point: written to Android's log and counted as failures in the statistics. */
public final class AlarmLogger {
    private AlarmLogger() {
    }

    public static void alarm(String domain, String monitorPoint, String errorCode, String errorMsg) {
        Log.w("Alarm", domain + "/" + monitorPoint + " " + errorCode + ": " + errorMsg);
        CallbackProxyFactory.getStatistics().commitRateFail(domain, monitorPoint, errorCode, errorMsg);
    }

    /** An alarm of the app's core: the same report, marked as core in the log. */
    public static void coreAlarm(String domain, String monitorPoint, String errorCode, String errorMsg) {
        Log.e("Alarm", "core " + domain + "/" + monitorPoint + " " + errorCode + ": " + errorMsg);
        CallbackProxyFactory.getStatistics().commitRateFail(domain, monitorPoint, errorCode, errorMsg);
    }
}
