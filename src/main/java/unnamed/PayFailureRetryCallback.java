/*
 * Passes the sent red packet list to PayFailureRetryManager.onSentList, which counts the packets
 * still unpaid since the last failure and clears that failure's record. On an exception only a log
 * line is written, so the record stays for the next check.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterSentListObject;

/** Hands the sent red packets that checkPayFailure asked for to the retry manager. */
public final class PayFailureRetryCallback implements AsyncCallback<RedPacketsClusterSentListObject> {
    private final PayFailureRetryManager manager;
    private final Activity activity;

    public PayFailureRetryCallback(PayFailureRetryManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RedPacketsClusterSentListObject data) {
        manager.onSentList(activity, data);
    }

    @Override
    public void onException(String code, String reason) {
        RedPacketLog.logDescription("checkPayFailure exception ", code, reason);
    }

    @Override
    public void onProgress(RedPacketsClusterSentListObject data, int progress) {
    }
}
