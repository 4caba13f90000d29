package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterSentListObject;
import com.alibaba.android.rimet.R;

/**
 * After a failed payment (SendFragment records its time under "last_pay_failed_time"), looks at the
 * user's sent red packets once: those made since the failure that are still unpaid (status 0) are
 * told to the user; the record is then cleared.
 */
public final class PayFailureRetryManager {
    private static final PayFailureRetryManager INSTANCE = new PayFailureRetryManager();

    private PayFailureRetryManager() {
    }

    public static PayFailureRetryManager getInstance() {
        return INSTANCE;
    }

    /** The unpaid red packets of the list made since the failure; 0 when none. */
    public int onSentList(Activity activity, RedPacketsClusterSentListObject list) {
        long failedTime = PreferenceStore.getLong("last_pay_failed_time");
        int unpaid = 0;
        if (list != null && list.sentList != null) {
            for (RedPacketsClusterObject cluster : list.sentList) {
                if (cluster != null && cluster.status == 0 && cluster.createTime >= failedTime) {
                    unpaid++;
                }
            }
        }
        PreferenceStore.put("last_pay_failed_time", 0L);
        if (unpaid > 0 && AppUtils.isActivityValid(activity)) {
            AppUtils.showToast(activity.getString(R.string.repackets_alipay_failed));
        }
        return unpaid;
    }
}
