package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Stops sharing this device's screen, then runs the follow-up action if there is one. */
public final class StopScreenShareListener implements DialogInterface.OnClickListener {
    private final IConfSession session;
    private final Runnable then;

    public StopScreenShareListener(IConfSession session, Runnable then) {
        this.session = session;
        this.then = then;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        session.getSubtitleController().stopScreenCast();
        if (then != null) {
            then.run();
        }
    }
}
