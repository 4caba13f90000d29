/*
 * Dialog click listener that switches the conference session it was given to mode 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Leaves the conference; it goes on for the others. */
public final class LeaveConfMenuListener implements DialogInterface.OnClickListener {
    private final IConfSession session;

    public LeaveConfMenuListener(IConfSession session) {
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button was clicked, since which is not checked.
        session.setMode(0);
    }
}
