package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

/** A changed or cancelled invitation: the ding (received or sent, by the user's role) and the alarm notice text. */
public class InvitationChangeData {
    public ObjectDing ding;
    public String updateAlarmNotice;

    public static InvitationChangeData from(InvitationChange change) {
        InvitationChangeData data = new InvitationChangeData();
        if (change != null) {
            data.updateAlarmNotice = change.updateAlarmNotice;
            if (change.ding != null) {
                ObjectDing.Identity identity = ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(change.ding.identityType, 0));
                if (identity == ObjectDing.Identity.Receiver) {
                    data.ding = new ObjectDingReceived(change.ding);
                } else if (identity == ObjectDing.Identity.Sender || identity == ObjectDing.Identity.Both) {
                    data.ding = new ObjectDingSent(change.ding);
                }
            }
        }
        return data;
    }

    /** A ding with a valid id and an alarm notice to show. */
    public boolean isValid() {
        return DingChecks.isValidDing(ding) && updateAlarmNotice != null && updateAlarmNotice.length() > 0;
    }
}
