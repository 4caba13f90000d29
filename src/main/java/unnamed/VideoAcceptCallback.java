/*
 * Handles the result of accepting an incoming video call: success switches the fragment to its
 * running view, and failure is only logged.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar6;

public final class VideoAcceptCallback implements ConfResultCallback {
    final TeleVideoConfIncomingPresenter presenter;

    public VideoAcceptCallback(TeleVideoConfIncomingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        // Only a null check guards the fragment here, not the AppUtils.isActive check that
        // VideoJoinCallback uses.
        if (this.presenter.fragment != null) {
            this.presenter.fragment.showRunning();
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.error("TeleConfIncomingPresenter", AppStringUtils.concat("user accept failed: ", ErrorInfo.describe(errorInfo)));
    }
}
