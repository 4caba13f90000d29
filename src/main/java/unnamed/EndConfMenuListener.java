/*
 * Ends the given conference session through its session object whenever its dialog reports a
 * click.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Ends the conference for everyone. */
public final class EndConfMenuListener implements DialogInterface.OnClickListener {
    private final IConfSession session;

    public EndConfMenuListener(IConfSession session) {
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any button ends the session.
        session.endSession();
    }
}
