/*
 * Turns the fetched entry into a forward. It wraps the entry in a one-item list and opens the
 * contact chooser for the entry's organisation, then tells the listener. A null entry and any
 * error reach the listener as an exception.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;

/** Forwards the fetched file: the contact chooser opens with it. */
public final class SpaceForwardCallback implements AsyncCallback<DentryModel> {
    final SpaceEditLauncher launcher;
    /**
     * The listener is called without a null check, so one must be supplied.
     */
    final AsyncCallback<Void> listener;
    final Activity activity;

    public SpaceForwardCallback(SpaceEditLauncher launcher, AsyncCallback<Void> listener, Activity activity) {
        this.launcher = launcher;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        // A null result is routed through this class's own onException, so the listener hears
        // "null result".
        if (dentry == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }
        ArrayList<DentryModel> list = new ArrayList<DentryModel>();
        list.add(dentry);
        AccountUtils.openSendContactDialog(activity, dentry.getOrgId(), list, "space_forward", "space_forward_success", null, 0L);
        // Success is reported once the chooser is opened, not after anything is sent.
        listener.onDataReceived(null);
    }

    @Override
    public void onException(String code, String reason) {
        listener.onException(code, reason);
    }

    @Override
    public void onProgress(DentryModel data, int progress) {
    }
}
