/*
 * Singleton holding records of XPN alerts that were shown, so other code can ask whether a call
 * time falls near one. XpnCallAlertHandler adds records while synchronized on alertRecords, and
 * isAlertedRecently reads them under the same lock.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class XpnAlertManager {
    /**
     * Biz values that XpnCallAlertHandler.isValidMessage accepts.
     */
    static final String[] ALERT_BIZ_TYPES = new String[]{"voip", "voice"};

    public static final class AlertRecord {
        long startTime;
        /**
         * startTime comes from the push. recordTime is when the record was stored.
         */
        long recordTime;
    }

    List<AlertRecord> alertRecords = new LinkedList<AlertRecord>();

    private XpnAlertManager() {
    }

    public static XpnAlertManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 判断传入的呼叫时间，在35秒内是否存在一次迅联告警
     */
    public final boolean isAlertedRecently(long callTime) {
        boolean result = false;
        // Locks on the list itself, the same lock XpnCallAlertHandler takes when adding records.
        synchronized (alertRecords) {
            for (AlertRecord record : alertRecords) {
                if (record != null) {
                    // The window is symmetric. A call at 100000 ms against a record at 130000 ms
                    // differs by 30000, which is below 35000, so the result is true. A record at
                    // 135000 ms gives exactly 35000, which is not below the limit.
                    if (Math.abs(callTime - record.startTime) < TimeUnit.SECONDS.toMillis(35)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    static final class InstanceHolder {
        private static final XpnAlertManager INSTANCE = new XpnAlertManager();

        private InstanceHolder() {
        }
    }
}
