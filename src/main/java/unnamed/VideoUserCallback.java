/*
 * Puts the member returned by a user lookup into the video incoming screen's user view while the
 * fragment is still active; failures are only logged.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar6;

public final class VideoUserCallback implements ConfResultCallback {
    final TeleVideoConfIncomingPresenter presenter;

    public VideoUserCallback(TeleVideoConfIncomingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast is unchecked, so a result of any other type throws ClassCastException here.
        MemberInfo member = (MemberInfo) result;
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
