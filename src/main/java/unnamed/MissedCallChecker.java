/*
 * Picks out qualifying missed VoIP call records and hands each call's start time to a shared
 * AppStateMonitor, which snapshots the recorded app states at that moment and commits them. A
 * separate static helper sends a click statistic for the "re-makecall" warning. Holder supplies
 * the one instance.
 */
package unnamed;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.pnf.dex2jar6;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MissedCallChecker {
    /**
     * Shared by every report from this checker; its reports are dropped until its enabled flag is
     * set.
     */
    public AppStateMonitor monitor = new AppStateMonitor();

    private MissedCallChecker() {
    }

    public static void reportRemakeCallWarning(String callId, String warning) {
        // Any other warning text is ignored. The call id is the only parameter sent.
        if("re-makecall".equals(warning)) {
            Map paramsMap = new HashMap();
            paramsMap.put("callId", callId);
            CallbackProxyFactory.getStatisticsProxy().ctrlClicked("tele_voip_alarm_warning_remakecall", paramsMap);
        }
    }

    public final void checkMissedCalls(List<ConfRecordItem> records) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if(!ListUtils.isEmpty(records)) {
            for (ConfRecordItem record : records) {
                // Missed call that never rang, was never answered and lasted over 15 seconds
                if (record != null && record.isMissedVoIPCall()
                        && record.ringTime <= 0L && record.answerTime <= 0L
                        && record.hangupTime - record.beginTime > 15L) {
                    // Record times are treated as seconds. Example: beginTime 1000 and hangupTime
                    // 1020 give 20 > 15, so the call is reported at 1,000,000 ms.
                    this.monitor.reportMissedCall(record.beginTime * 1000L);
                }
            }
        }

    }

    /**
     * The JVM initialises Holder once, on its first use, so INSTANCE is created lazily and only
     * once.
     */
    public static final class Holder {
        private static final MissedCallChecker INSTANCE = new MissedCallChecker();

        private Holder() {
        }

        public static MissedCallChecker getInstance() {
            return INSTANCE;
        }
    }
}
