/*
 * Implements the verify view for three kinds of screen. Each screen's listener type is adapted to
 * one internal Listener: the VerifyResultListener and Callback constructors wrap theirs in an
 * anonymous Listener that forwards success and failure. The presenter calls showLoading before a
 * request, then verifyCode on failure or loginWithProfile on success. Both of those hide loading
 * first and report the context's statisticId to the listener. The loading dialog appears only when
 * the activity is a DingtalkBaseActivity; otherwise the loading calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The verify screens' side of VerifyContract: it shows loading on the screen, reports each outcome
 * to the screen's listener, shows errors, and opens the home screen once the login gives a profile.
 */
public final class VerifyViewImpl implements VerifyContract.VerifyView {
    /** Outcome listener of the phone verify screen. */
    public interface Listener {
        void onVerifySuccess(String statisticId);

        void onVerifyFailed(String statisticId, String code, String reason);
    }

    /** Outcome listener of the mail verify screen. */
    public interface VerifyResultListener {
        void onVerifySucceed(String statisticId);

        void onVerifyFailed(String statisticId, String code, String reason);
    }

    /** Statistics listener of the login screen: the verification passed and the login starts, or it failed. */
    public interface Callback {
        void onStart(String statisticId);

        void onError(String statisticId, String errorCode, String message);
    }

    private final Activity activity;
    private final Listener listener;
    private BasePresenter presenter;

    public VerifyViewImpl(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public VerifyViewImpl(Activity activity, final VerifyResultListener listener) {
        // Maps onVerifySuccess to this listener's onVerifySucceed, one to one.
        this(activity, new Listener() {
            @Override
            public void onVerifySuccess(String statisticId) {
                listener.onVerifySucceed(statisticId);
            }

            @Override
            public void onVerifyFailed(String statisticId, String code, String reason) {
                listener.onVerifyFailed(statisticId, code, reason);
            }
        });
    }

    public VerifyViewImpl(Activity activity, final Callback callback) {
        this(activity, new Listener() {
            @Override
            public void onVerifySuccess(String statisticId) {
                // For the login screen, a passed verification is reported as onStart, meaning the
                // login is beginning.
                callback.onStart(statisticId);
            }

            @Override
            public void onVerifyFailed(String statisticId, String code, String reason) {
                callback.onError(statisticId, code, reason);
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the wrapped activity is still alive, as AppUtils.isActivityAlive judges
        // it.
        return AppUtils.isActivityAlive(activity);
    }

    @Override
    public void showLoading() {
        // Other activity types have no loading dialog, so this call does nothing for them.
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void verifyCode(String code, String reason, @NonNull VerifyContract.VerifyContext verifyContext) {
        // Loading is hidden first so the dialog does not stay over the error. The listener hears
        // the failure before the toast, and the toast shows the reason text, not the code.
        hideLoading();
        listener.onVerifyFailed(verifyContext.statisticId, code, reason);
        AppUtils.showToast(reason);
    }

    @Override
    public void loginWithProfile(UserProfileExtensionObject profile, @NonNull VerifyContract.VerifyContext verifyContext) {
        hideLoading();
        // Success is reported before any navigation, even when the profile is null.
        listener.onVerifySuccess(verifyContext.statisticId);
        // The signed-in account is kept before the home screen opens, as the other sign-in screens do.
        if (profile != null) {
            // The uid and profile are stored and loginSuccess runs only when a profile came back.
            // A null profile still leads to the home screen.
            UserAccountManager.getInstance().setCurrentUid(profile.uid);
            UserAccountManager.getInstance().setProfile(profile);
            AppContextHolder.getInstance().loginHandler.loginSuccess();
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/ding/home.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // NEW_TASK together with CLEAR_TASK makes home the root of a new task,
                        // which removes the verify and login screens beneath it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        return intent;
                    }
                });
        // The verify activity finishes after the home navigation has been started.
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancelling hides loading and closes the screen without telling the listener.
        hideLoading();
        activity.finish();
    }
}
