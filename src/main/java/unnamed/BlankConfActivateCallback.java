/*
 * Runs the second step of starting a video conference from the create screen. Once the presenter's
 * session reports that activation succeeded, it sets the session to silent and asks it to create
 * the conference from the presenter's stored request. The nested callback then handles the create
 * result. Both stages read the presenter's fragment, session and request fields instead of keeping
 * their own state, and each checks that the fragment is still active before touching it.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.pnf.dex2jar6;

public final class BlankConfActivateCallback implements ConfResultCallback {
    final TeleVideoConfCreatePresenter presenter;

    /**
     * Receives the result of the createConf call made in onSuccess below, so it only runs after
     * activation has succeeded.
     */
    class CreateConfResultCallback implements ConfResultCallback {
        CreateConfResultCallback() {
        }

        @Override
        public final void onSuccess(Object obj) {
            dex2jar6.b(dex2jar6.a() ? 1 : 0);
            if (AppUtils.isActive(BlankConfActivateCallback.this.presenter.fragment)) {
                BlankConfActivateCallback.this.presenter.fragment.hideProgress();
                TeleVideoConfCreateFragment fragment = BlankConfActivateCallback.this.presenter.fragment;
                // The listener is optional; without one the progress is hidden, but nothing is
                // told that the conference was created.
                if (fragment.listener != null) {
                    fragment.listener.onConfCreated();
                }
            }
        }

        @Override
        public final void onFailure(ErrorInfo errorInfo) {
            if (AppUtils.isActive(BlankConfActivateCallback.this.presenter.fragment)) {
                BlankConfActivateCallback.this.presenter.fragment.hideProgress();
                // The create-failed string is passed to the shared handler together with the error
                // before the screen closes.
                DdErrorHandler.handle(errorInfo, R.string.conf_txt_create_video_conf_fail);
                BlankConfActivateCallback.this.presenter.fragment.finish();
            }
        }
    }

    public BlankConfActivateCallback(TeleVideoConfCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.d("TeleVideoConfCreatePresenter", AppStringUtils.concat("activateBlankConf onSuccess: "));
        if (AppUtils.isActive(this.presenter.fragment)) {
            // Silent mode is set before createConf is called, so it is already in place when the
            // conference is created.
            this.presenter.session.setSilent(true);
            this.presenter.session.createConf(this.presenter.request, new CreateConfResultCallback());
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        DDLog.info("TeleVideoConfCreatePresenter", AppStringUtils.concat("activateBlankConf onFail: ", ErrorInfo.describe(errorInfo)));
        if (AppUtils.isActive(this.presenter.fragment)) {
            this.presenter.fragment.hideProgress();
            // An activation failure shows a plain toast, so the error detail appears only in the
            // log line above.
            AppUtils.showToast(R.string.conf_txt_create_failed_toast);
            this.presenter.fragment.finish();
        }
    }
}
