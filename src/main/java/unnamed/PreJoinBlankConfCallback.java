/*
 * Stores the blank session created for the pre-join screen on the presenter and puts its video
 * preview first in the screen's content container. While the fragment is active, a null session or
 * a failed creation shows the join-failed toast and hides progress, but keeps the screen open.
 * BlankConfCreatedCallback, by contrast, finishes the screen on a null session.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfPreJoinFragment;
import com.pnf.dex2jar6;

public final class PreJoinBlankConfCallback implements ConfResultCallback {
    final TeleVideoConfPreJoinPresenter presenter;

    public PreJoinBlankConfCallback(TeleVideoConfPreJoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        IConfSession session = (IConfSession) result;
        TeleVideoConfPreJoinPresenter teleVideoConfPreJoinPresenter = this.presenter;
        if (AppUtils.isActive(teleVideoConfPreJoinPresenter.fragment)) {
            if (session == null) {
                DDLog.info("TeleVideoConfPreJoinPresenter", "onBankConfCreated: conf is null");
                if (teleVideoConfPreJoinPresenter.fragment != null) {
                    AppUtils.showToast(R.string.dt_conf_video_member_status_join_failed);
                    teleVideoConfPreJoinPresenter.fragment.hideProgress();
                    return;
                }
                return;
            }
            // PreJoinActivateCallback and its join callback call methods on this field, so it must
            // be set before activation completes.
            teleVideoConfPreJoinPresenter.session = session;
            // The renderer is attached before its view is requested, and a null view leaves the
            // container unchanged.
            teleVideoConfPreJoinPresenter.videoRenderer = ConfRenderHolder.create(teleVideoConfPreJoinPresenter.fragment.getContext(), session);
            teleVideoConfPreJoinPresenter.videoRenderer.attach();
            TeleVideoConfPreJoinFragment teleVideoConfPreJoinFragment = teleVideoConfPreJoinPresenter.fragment;
            View view = teleVideoConfPreJoinPresenter.videoRenderer.getView();
            if (view != null) {
                teleVideoConfPreJoinFragment.contentContainer.addView(view, 0);
            }
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.info("TeleVideoConfPreJoinPresenter", "newBlankConf error: " + ErrorInfo.describe(errorInfo));
        // The failure is logged even when the screen is inactive; the toast and the progress
        // change happen only while it is active.
        if (AppUtils.isActive(this.presenter.fragment)) {
            AppUtils.showToast(R.string.dt_conf_video_member_status_join_failed);
            this.presenter.fragment.hideProgress();
        }
    }
}
