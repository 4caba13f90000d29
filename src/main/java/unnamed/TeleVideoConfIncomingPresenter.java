/*
 * Watches session state for the video incoming screen and, once the session reaches Ended, asks
 * the fragment to show the end text made from that session. Other states, a null session or an
 * inactive fragment produce nothing, so the session field must be set before the Ended change
 * arrives.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfIncomingFragment;
import com.pnf.dex2jar6;

public final class TeleVideoConfIncomingPresenter implements IConfSession.ConfStateListener {
    public IConfSession session;
    public TeleVideoConfIncomingFragment fragment;

    public TeleVideoConfIncomingPresenter(TeleVideoConfIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(IConfSession.ConfState old, IConfSession.ConfState current) {
        handleConfState(current);
    }

    public void handleConfState(IConfSession.ConfState state) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (AppUtils.isActive(this.fragment)) {
            if (this.session != null && state == IConfSession.ConfState.Ended) {
                this.fragment.showEndText(ConfStatusText.sessionEndText(this.session));
            }
        }
    }
}
