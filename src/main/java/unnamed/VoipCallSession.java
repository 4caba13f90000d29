/*
 * Incoming one-to-one VoIP call session keyed by the caller's uid. Instances come only from
 * create, which returns null for a null caller. Construction sets callStarted in ConfState and
 * reports an alert metric under voip_call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.activities.TeleConfWaitingActivity;
import com.alibaba.android.teleconf.operation.Navigation;

public final class VoipCallSession extends AvSessionBase {
    private UserIdentityObject caller;

    private VoipCallSession(UserIdentityObject caller) {
        super(caller.uid);
        this.caller = caller;
        ConfState.getInstance().callStarted = true;
        // The metric is reported at construction, so each created session counts once even if it
        // is never shown.
        TeleConfStatistics.InstanceHolder.INSTANCE.reportAlert("voip_call");
    }

    @Override
    public final String getNotificationTitle(Context context) {
        String ret = null;
        // The title is the incoming text with the nick, followed by the VoIP label in brackets. It
        // is null without a context or a nick.
        if (context != null && caller.nick != null) {
            ret = TextJoiner.join(
                context.getString(R.string.dt_conf_incoming_notification, caller.nick),
                "[", context.getString(R.string.dt_conference_start_btntitle_voip_ext), "]");
        }
        return ret;
    }

    @Override
    public final void onClick(Context context) {
        if (context != null && !(context instanceof TeleConfWaitingActivity)) {
            // CallTracker records the caller before the call screen starts. Both steps are skipped
            // when already on the waiting activity.
            CallTracker.start(caller);
            Navigation.startVoipCall(context, caller);
        }
    }

    @Override
    public final Intent getNavigationIntent(Context context) {
        return Navigation.getVoipCallIntent(context, caller);
    }

    public static VoipCallSession create(UserIdentityObject caller) {
        if (caller == null) {
            return null;
        }
        return new VoipCallSession(caller);
    }
}
