/*
 * Shows identify errors in an alert dialog and opens the next identify step's URL in a web view
 * usable without login. Loading and liveness handling come from IdentifyBaseView.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.pnf.dex2jar7;

public final class IdentifyDialogView extends IdentifyBaseView {
    public IdentifyDialogView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public final void showFeedbackTip(String mobile, String tmpCode, String currentFactor, String nextFactor) {
        // Delegates to the empty base hook, so no tip is shown.
        super.showFeedbackTip(mobile, tmpCode, currentFactor, nextFactor);
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void showScreenshot(String nextIdentifyUrl) {
        dex2jar7.mark(dex2jar7.check() ? 1 : 0);
        Bundle bundle = new Bundle();
        // The URL travels under the key url in the Bundle read by the no-login web view.
        bundle.putString("url", nextIdentifyUrl);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this.activity, bundle);
    }

    @Override
    public final void showError(String errorCode, final String errorMsg) {
        dex2jar7.mark(dex2jar7.check() ? 1 : 0);
        // Two specific error codes are also logged as click events on the Login page before the
        // dialog opens; any other code is only shown.
        if ("login_alipay_confirm_mobile_not_exist".equals(errorCode)) {
            ClickTracker.track("Login", "signup0.12305372", "UnableGetPhone", null);
        } else if ("login_alipay_confirm_wallet_and_oldthirdpartyaccount_different".equals(errorCode)) {
            ClickTracker.track("Login", "signup0.12305372", "UnableLogin", null);
        }
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
        // The single confirm button only dismisses the dialog.
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                builder.dismiss();
            }
        });
        // Only errorMsg is displayed; errorCode is used only for the tracking above.
        builder.setMessage(errorMsg).show();
    }
}
