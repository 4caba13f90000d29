/*
 * Click handler that stops screen casting through the session's subtitle controller, then runs an
 * optional follow-up action.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.IConfSession;

public final class LeaveConfListener implements DialogInterface.OnClickListener {
    final IConfSession session;
    final Runnable runnable;

    public LeaveConfListener(IConfSession session, Runnable runnable) {
        this.session = session;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The session must be non-null; the runnable may be null and is then skipped.
        this.session.getSubtitleController().stopScreenCast();
        if(this.runnable != null) {
            this.runnable.run();
        }

    }
}
