/*
 * Reports the result of joining a conference from the video incoming screen: success switches an
 * active fragment to its running view, and failure is only logged under the incoming presenter's
 * tag.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar6;

public final class VideoJoinCallback implements ConfResultCallback {
    final TeleVideoConfIncomingPresenter presenter;

    public VideoJoinCallback(TeleVideoConfIncomingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.d("TeleConfIncomingPresenter", "join conf onSuccess: ");
        if (AppUtils.isActive(this.presenter.fragment)) {
            this.presenter.fragment.showRunning();
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.error("TeleConfIncomingPresenter", AppStringUtils.concat("join pro conf onFail: ", ErrorInfo.describe(errorInfo)));
    }
}
