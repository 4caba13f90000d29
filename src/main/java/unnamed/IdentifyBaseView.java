/*
 * Default view for identify screens under the screenshot-feedback view contract. The feedback,
 * confirm, screenshot and presenter hooks do nothing, loading and liveness checks go through the
 * held activity, and errors go to AppUtils.showError. Subclasses such as IdentifyDialogView
 * override the empty hooks.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

public class IdentifyBaseView implements ScreenShotFeedbackContract.ScreenShotFeedbackView {
    /**
     * Host activity, protected so subclasses can open pages and dialogs on it.
     */
    protected Activity activity;

    public IdentifyBaseView(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showFeedbackTip(String mobile, String tmpCode, String currentFactor, String nextFactor) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void showScreenshot(String nextIdentifyUrl) {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void showLoading() {
        // A loading dialog is shown only when the activity is a DingtalkBaseActivity; any other
        // activity gets no indicator, and hideLoading skips it the same way.
        if (this.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) this.activity).showLoadingDialog();
        }
    }

    @Override
    public final void hideLoading() {
        if (this.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) this.activity).dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        AppUtils.showError(errorCode, errorMsg);
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActivityAlive(this.activity);
    }
}
