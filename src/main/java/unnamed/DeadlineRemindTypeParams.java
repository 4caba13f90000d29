/*
 * Captures the ding's send, deadline and reminder settings at construction. It writes them into
 * the intent that opens the chooser when the navigator calls onIntentRewrite.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.ding.base.interfaces.DingConstants;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** What the deadline reminder chooser is opened with: the ding's send and deadline settings, as intent extras. */
public final class DeadlineRemindTypeParams implements IntentRewriter {
    final DingConstants.DING_SEND_TYPE sendType;
    final long sendTime;
    final DingConstants.DING_DEADLINE_TYPE deadlineType;
    final long deadlineTime;
    final DingConstants.DEADLINE_REMIND_TYPE remindType;
    final DingtalkBaseConsts.DING_REMIND_TYPE_ENUM alertType;

    public DeadlineRemindTypeParams(DingConstants.DING_SEND_TYPE sendType, long sendTime,
            DingConstants.DING_DEADLINE_TYPE deadlineType, long deadlineTime,
            DingConstants.DEADLINE_REMIND_TYPE remindType, DingtalkBaseConsts.DING_REMIND_TYPE_ENUM alertType) {
        this.sendType = sendType;
        this.sendTime = sendTime;
        this.deadlineType = deadlineType;
        this.deadlineTime = deadlineTime;
        this.remindType = remindType;
        this.alertType = alertType;
    }

    /**
     * The four enums go in as Serializable extras, since Java enums are Serializable, and the two
     * times go in as long extras. A null enum is stored as a null extra. The intent passed in is
     * changed in place and returned.
     */
    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("send_type", sendType);
        intent.putExtra("send_time", sendTime);
        intent.putExtra("deadline_type", deadlineType);
        intent.putExtra("deadline_time", deadlineTime);
        intent.putExtra("deadline_remind_type", remindType);
        intent.putExtra("remind_type", alertType);
        return intent;
    }
}
