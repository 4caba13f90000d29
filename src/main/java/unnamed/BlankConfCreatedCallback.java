/*
 * Takes the session built for a blank conference on the create screen, stores it on the presenter
 * and inserts its video preview into the screen's content container. While the fragment is active,
 * a null session shows the join-failed toast and finishes the screen. A failed creation is only
 * logged, and any result that arrives after the fragment is inactive is dropped.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.pnf.dex2jar6;

public final class BlankConfCreatedCallback implements ConfResultCallback {
    final TeleVideoConfCreatePresenter presenter;

    public BlankConfCreatedCallback(TeleVideoConfCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        IConfSession session = (IConfSession) obj;
        TeleVideoConfCreatePresenter teleVideoConfCreatePresenter = this.presenter;
        if (AppUtils.isActive(teleVideoConfCreatePresenter.fragment)) {
            if (session == null) {
                DDLog.info("TeleVideoConfCreatePresenter", "onBankConfCreated: conf is null");
                if (teleVideoConfCreatePresenter.fragment != null) {
                    AppUtils.showToast(R.string.dt_conf_video_member_status_join_failed);
                    teleVideoConfCreatePresenter.fragment.finish();
                    return;
                }
                return;
            }
            // BlankConfActivateCallback calls setSilent and createConf on this field, so it must
            // hold the session before activation completes.
            teleVideoConfCreatePresenter.session = session;
            // The renderer is created from the fragment's context and attached before its view is
            // requested.
            teleVideoConfCreatePresenter.videoRenderer = ConfRenderHolder.create(teleVideoConfCreatePresenter.fragment.getContext(), session);
            teleVideoConfCreatePresenter.videoRenderer.attach();
            TeleVideoConfCreateFragment teleVideoConfCreateFragment = teleVideoConfCreatePresenter.fragment;
            View view = teleVideoConfCreatePresenter.videoRenderer.getView();
            if (view != null) {
                // Index 0 makes the preview the container's first child, ahead of views already
                // there; a null view leaves the container unchanged.
                teleVideoConfCreateFragment.contentContainer.addView(view, 0);
            }
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Only logs the failure; the screen stays open with no preview.
        DDLog.error("TeleVideoConfCreatePresenter", AppStringUtils.concat("new blank conf failed, ", ErrorInfo.describe(errorInfo)));
    }
}
