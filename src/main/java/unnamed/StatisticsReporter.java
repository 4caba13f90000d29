/*
 * Reports conference action outcomes to the statistics artifact as success or failure rates under
 * "tele_conf_mozi" and "action_success_rate", keyed by interface name. Failures of eight known
 * interface names also send an alarm. The alarm carries the current conference id, the time, the
 * interface name and the error description.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public final class StatisticsReporter {

    /**
     * Conf Statistic listener
     */
    static final class Listener implements StatisticListener {

        /**
         * A success is counted only when an item is present.
         */
        @Override
        public void onReported(StatisticItem item) {
            if (item == null) {
                return;
            }

            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            statistics.commitRateSuccess("tele_conf_mozi", "action_success_rate", item.interfaceName);
        }

        @Override
        public void onFailed(StatisticItem item, ErrorInfo errorInfo) {
            // A failure needs both item and error, because the error supplies the code and message
            // for the failure rate.
            if (item == null || errorInfo == null) {
                return;
            }

            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            statistics.commitRateFail("tele_conf_mozi", "action_success_rate", item.interfaceName, errorInfo.code, errorInfo.message);

            // Maps the failing interface to an alarm type; for example, "mcs_publish" gives
            // TYPE_MOZI_MCS_PUBLISH_FAIL. interfaceName must not be null, since a switch on a null
            // string throws NullPointerException.
            TeleConfAlarmHelper.AlarmType type = null;
            if (item != null) {
                switch (item.interfaceName) {
                    case "app_create":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_CREATE_FAIL;
                        break;
                    case "app_join":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_JOIN_FAIL;
                        break;
                    case "app_mix_stream":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_MIX_STREAM_FAIL;
                        break;
                    case "mcs_join":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_JOIN_FAIL;
                        break;
                    case "mcs_publish":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_PUBLISH_FAIL;
                        break;
                    case "mcs_subscribe_sfu":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_SUBSCRIBE_SFU_FAIL;
                        break;
                    case "mcs_subscribe_mcu":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_SUBSCRIBE_MCU_FAIL;
                        break;
                    case "app_get_token":
                        type = TeleConfAlarmHelper.AlarmType.TYPE_MOZI_RPC_GET_TOKEN_FAIL;
                        break;
                }
            }

            // Names outside the switch only update the failure rate and raise no alarm.
            if (type != null) {
                TeleConfAlarmHelper.AlarmAction param = new TeleConfAlarmHelper.AlarmAction();
                param.alarmType = type;
                // With no current session, the alarm goes out without a conference id.
                IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
                if (session != null) {
                    param.confId = session.getConfId();
                }
                // The timestamp is the wall-clock time at which the failure is handled here.
                param.timestamp = System.currentTimeMillis();
                param.extra = item.interfaceName;
                param.errorDetail = ErrorInfo.describe(errorInfo);
                TeleConfAlarmHelper.getInstance().report(param);
            }
        }
    }
}
