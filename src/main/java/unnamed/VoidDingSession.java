/*
 * Incoming session for the given caller, carrying a user-to-user string that is passed through to
 * navigation. It keys AvSessionBase by the caller's uid and sets callStarted in ConfState when
 * constructed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.activities.TeleConfWaitingActivity;
import com.alibaba.android.teleconf.operation.Navigation;

public final class VoidDingSession extends AvSessionBase {
    private UserIdentityObject caller;
    private String userToUser;

    public VoidDingSession(UserIdentityObject caller, String userToUser) {
        // caller must be non-null, because its uid is read before any check.
        super(caller.uid);
        this.caller = caller;
        this.userToUser = userToUser;
        ConfState.getInstance().callStarted = true;
    }

    @Override
    public final String getNotificationTitle(Context context) {
        String ret = null;
        // The title is null when the context or the nick is missing. Otherwise it is the nick
        // joined with the tip text.
        if (context != null && caller.nick != null) {
            ret = TextJoiner.join(caller.nick, context.getString(R.string.dt_conf_void_ding_tip));
        }
        return ret;
    }

    @Override
    public final void onClick(Context context) {
        // Navigation is skipped when the click comes from the waiting activity.
        if (context != null && !(context instanceof TeleConfWaitingActivity)) {
            Navigation.startVoidDing(context, caller, userToUser);
        }

    }

    @Override
    public final Intent getNavigationIntent(Context context) {
        return Navigation.getVoidDingIntent(context, caller, userToUser);
    }
}
