/*
 * Listens for session state changes on the projection incoming screen and, when the session ends,
 * shows the end text built from that session. Only the Ended state has an effect. Any other state,
 * a null session or an inactive fragment does nothing, so the public session field must be
 * assigned before the end arrives.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfIncomingFragment;
import com.pnf.dex2jar6;

public final class TeleProjectionConfIncomingPresenter implements IConfSession.ConfStateListener {
    public IConfSession session;
    public TeleProjectionConfIncomingFragment fragment;

    public TeleProjectionConfIncomingPresenter(TeleProjectionConfIncomingFragment fragment) {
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
