/*
 * A null alarm is dropped; otherwise the same chosen module and text go to both the log line and
 * the statistics record.
 */
package unnamed;

import android.util.Log;

/** Reports alarms: each is written to Android's log and kept with the app's statistics. */
public final class AlarmInfoReporter {
    private static final String TAG = "Alarm";
    private static final AlarmInfoReporter INSTANCE = new AlarmInfoReporter();

    private AlarmInfoReporter() {
    }

    public static AlarmInfoReporter getInstance() {
        return INSTANCE;
    }

    public void report(AlarmInfo alarm) {
        if (alarm == null) {
            return;
        }
        // First non-null wins: module, then category, then bizType; the text takes message,
        // summary, desc, then reason. With only category "im" and desc "x" set, the log reads "im
        // 0 null: x null null null".
        String module = alarm.module != null ? alarm.module : alarm.category != null ? alarm.category : alarm.bizType;
        String text = alarm.message != null ? alarm.message : alarm.summary != null ? alarm.summary : alarm.desc != null ? alarm.desc : alarm.reason;
        Log.w(TAG, module + " " + alarm.code + " " + alarm.title + ": " + text + " " + alarm.params + " " + alarm.extras + " " + alarm.args);
        CallbackProxyFactory.getStatistics().record("alarm", module, alarm.code, alarm.title, text, alarm.params, alarm.extras, alarm.args);
    }

    public void reportAlarm(AlarmInfo alarm) {
        report(alarm);
    }
}
