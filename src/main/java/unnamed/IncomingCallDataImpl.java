/*
 * Wraps a ringing conference: it listens to the conference from construction, and once the state
 * leaves Incoming it stops listening and dismisses itself. isDisabled checks the same condition.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** An incoming conference call from the given caller; opening it shows the conference screen. */
public final class IncomingCallDataImpl extends ConfSession implements IConfSession.ConfStateListener {
    private final IConfSession conf;
    private final MemberInfo caller;

    public IncomingCallDataImpl(IConfSession conf, MemberInfo caller) {
        this.conf = conf;
        this.caller = caller;
        conf.addStateListener(this);
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        if (newState != IConfSession.ConfState.Incoming) {
            // Removed before onDismiss so later state changes cannot dismiss it again.
            conf.removeStateListener(this);
            onDismiss();
        }
    }

    @Override
    public boolean isDisabled() {
        return conf.getState() != IConfSession.ConfState.Incoming;
    }

    @Override
    public String getNotificationTitle(Context context) {
        // Without a caller there is no title.
        return caller == null ? null : caller.getName();
    }

    @Override
    public Intent getNavigationIntent(Context context) {
        return ConfEntryNavigator.createIntent(context);
    }
}
