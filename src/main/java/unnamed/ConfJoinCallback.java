/*
 * Reports the result of joining a projection conference from the incoming screen: success tells
 * the fragment's listener to show the running state, and failure is only logged.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar6;

public final class ConfJoinCallback implements ConfResultCallback {
    final TeleProjectionConfIncomingPresenter presenter;

    public ConfJoinCallback(TeleProjectionConfIncomingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.d("TeleConfIncomingPresenter", "join conf onSuccess: ");
        // Both checks must pass; with no listener, a successful join leaves only the log line.
        if (AppUtils.isActive(this.presenter.fragment) && this.presenter.fragment.listener != null) {
            this.presenter.fragment.listener.showRunning();
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.error("TeleConfIncomingPresenter", AppStringUtils.concat("join pro conf onFail: ", ErrorInfo.describe(errorInfo)));
    }
}
