/*
 * Holds the deferred fetch for a newly created session. VideoConfCreateCallback builds it, and it
 * runs either at once or later from TeleVideoConfPresenter.onPermissionGranted.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.pnf.dex2jar6;

final class ConfSessionRunnable implements Runnable {
    final VideoConfCreateCallback callback;
    final IConfSession session;

    ConfSessionRunnable(VideoConfCreateCallback confCreateCallback, IConfSession session) {
        this.callback = confCreateCallback;
        this.session = session;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.session.fetch(null);
    }
}
