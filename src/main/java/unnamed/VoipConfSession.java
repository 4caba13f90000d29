/*
 * Incoming VoIP conference session holding the total callee count, the caller and the callee list,
 * which are passed unchanged to conference navigation. It keys AvSessionBase by the caller's uid.
 * Each construction reports an alert metric under voip_conf.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.activities.TeleVoipConfRunningActivity;
import com.alibaba.android.teleconf.operation.Navigation;

import java.util.List;

public final class VoipConfSession extends AvSessionBase {
    private int calleeCount;
    private UserIdentityObject caller;
    private List<UserIdentityObject> calleeList;

    public VoipConfSession(int total, UserIdentityObject caller, List<UserIdentityObject> callees) {
        // caller must be non-null, because its uid is read immediately.
        super(caller.uid);
        calleeCount = total;
        this.caller = caller;
        this.calleeList = callees;

        TeleConfStatistics.InstanceHolder.INSTANCE.reportAlert("voip_conf");
    }

    @Override
    public final Intent getNavigationIntent(Context context) {
        return Navigation.getVoipConfIntent(context, calleeCount, caller, calleeList);
    }

    @Override
    public final void onClick(Context context) {
        if (context != null && !(context instanceof TeleVoipConfRunningActivity)) {
            // Starts the conference with true and 0L as the first arguments. This is skipped when
            // the click comes from the running conference activity.
            Navigation.startVoipConf(true, 0L, calleeCount, caller, calleeList);
        }
    }

    @Override
    public final String getNotificationTitle(Context context) {
        String ret = null;
        // Only the context and the caller are checked. A null nick is passed into the format
        // string as is.
        if (context != null && caller != null) {
            ret = TextJoiner.join(
                context.getString(R.string.dt_conf_incoming_notification, caller.nick),
                "[", context.getString(R.string.dt_conference_history_conferencetype_voipoto_conftitle_ext), "]");
        }
        return ret;
    }
}
