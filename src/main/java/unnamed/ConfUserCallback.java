/*
 * Fills the projection incoming screen's user view with the member returned by a lookup, and drops
 * the result once the fragment is inactive; failures are only logged.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar6;

public final class ConfUserCallback implements ConfResultCallback {
    final TeleProjectionConfIncomingPresenter presenter;

    public ConfUserCallback(TeleProjectionConfIncomingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast is unchecked, so the lookup behind this callback must deliver a MemberInfo.
        MemberInfo member = (MemberInfo) obj;
        if (AppUtils.isActive(this.presenter.fragment)) {
            this.presenter.fragment.userView.setUser(member);
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.info("TeleConfIncomingPresenter", ErrorInfo.describe(errorInfo));
    }
}
