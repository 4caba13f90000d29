/*
 * Runs the second step of joining a conference from the pre-join screen. After the presenter's
 * session is activated, it sets the session to silent and joins with the stored request, and the
 * nested callback handles the join result. Join success tells the fragment's listener that the
 * conference was joined. A join failure calls startSession on the session if one is set, then
 * reports the error. Unlike the create flow, no failure here finishes the fragment.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfPreJoinFragment;
import com.pnf.dex2jar6;

public final class PreJoinActivateCallback implements ConfResultCallback {
    final TeleVideoConfPreJoinPresenter presenter;

    /**
     * A new instance is created for each join attempt in onSuccess below; it reads the presenter's
     * fields when the result arrives, not when it is built.
     */
    class JoinConfResultCallback implements ConfResultCallback {
        JoinConfResultCallback() {
        }

        @Override
        public final void onSuccess(Object result) {
            dex2jar6.b(dex2jar6.a() ? 1 : 0);
            DDLog.info("TeleVideoConfPreJoinPresenter", "join conf onSuccess");
            if (AppUtils.isActive(PreJoinActivateCallback.this.presenter.fragment)) {
                PreJoinActivateCallback.this.presenter.fragment.showProgress();
                TeleVideoConfPreJoinFragment fragment = PreJoinActivateCallback.this.presenter.fragment;
                if (fragment.listener != null) {
                    fragment.listener.onConfJoined();
                }
            }
        }

        @Override
        public final void onFailure(ErrorInfo errorInfo) {
            dex2jar6.b(dex2jar6.a() ? 1 : 0);
            DDLog.info("TeleVideoConfPreJoinPresenter", AppStringUtils.concat("join conf onFail: ", ErrorInfo.describe(errorInfo)));
            // This runs before the active check, so the session is restarted even when the screen
            // has gone.
            if (PreJoinActivateCallback.this.presenter.session != null) {
                PreJoinActivateCallback.this.presenter.session.startSession();
            }
            if (AppUtils.isActive(PreJoinActivateCallback.this.presenter.fragment)) {
                PreJoinActivateCallback.this.presenter.fragment.showProgress();
                // The join-failed string is passed to the shared handler together with the error.
                DdErrorHandler.handle(errorInfo, R.string.dt_conf_video_member_status_join_failed);
                PreJoinActivateCallback.this.presenter.fragment.hideProgress();
            }
        }
    }

    public PreJoinActivateCallback(TeleVideoConfPreJoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.info("TeleVideoConfPreJoinPresenter", "activateBlankConf onSuccess");
        // Unlike onFailure, this step has no active check. It relies on presenter.session already
        // holding the session that PreJoinBlankConfCallback stored.
        this.presenter.session.setSilent(true);
        this.presenter.session.joinConf(this.presenter.request, new JoinConfResultCallback());
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.info("TeleVideoConfPreJoinPresenter", AppStringUtils.concat("activateBlankConf onFail: ", ErrorInfo.describe(errorInfo)));
        if (AppUtils.isActive(this.presenter.fragment)) {
            this.presenter.fragment.showProgress();
            // An activation failure shows the generic join-failed toast; the error detail goes
            // only to the log above.
            AppUtils.showToast(R.string.dt_conf_video_member_status_join_failed);
            this.presenter.fragment.hideProgress();
        }
    }
}
