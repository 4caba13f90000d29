/*
 * Connects an activity to a FaceLoginPresenter. Face-id, token and verification calls are
 * forwarded to the presenter, while dialogs, loading states and navigation to the face-box pages
 * are handled here against the activity. Dialogs and loading states appear only while the activity
 * is alive. Both constructors build their own presenter with the view's statistic id, and
 * setPresenter can replace it later.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar7;

public final class FaceLoginView implements FaceLoginContract.Presenter {
    /**
     * attachPresenter rejects null before storing a value here.
     */
    public FaceLoginContract.View2 presenter;
    public DingtalkBaseActivity activity;
    public String statisticId;

    @Override
    public final void startFaceVerify() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Shows the password-wrong text through showError. The empty code means the code-31
        // special case never applies.
        showError("", this.activity.getString(R.string.password_wrong));
    }

    @Override
    public final FaceIdObject getFaceId() {
        return this.presenter.getFaceId();
    }

    @Override
    public final void loadFaceId(AsyncCallback<FaceIdObject> callback) {
        this.presenter.loadFaceId(callback);
    }

    @Override
    public final void requestFaceToken(String mobile, int faceType, AsyncCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        this.presenter.requestFaceToken(null, faceType, callback);
    }

    @Override
    public final void submitFaceImage(int faceType, String zimToken, AsyncCallback<String> listener) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (listener != null) {
            // The caller's faceType is not used: 3 is always sent, and for 3
            // FaceLoginPresenter.checkFaceId runs the server check. A null listener makes this a
            // no-op.
            this.presenter.submitFaceImage(3, zimToken, listener);
        }
    }

    public FaceLoginView(DingtalkBaseActivity dingtalkBaseActivity) {
        this.activity = Preconditions.checkNotNull(dingtalkBaseActivity);
        // statisticId has not been assigned yet, so this presenter reports statistics under a null
        // id.
        attachPresenter(new FaceLoginPresenter(dingtalkBaseActivity, this.statisticId));
    }

    public FaceLoginView(DingtalkBaseActivity dingtalkBaseActivity, String statisticId) {
        this.activity = Preconditions.checkNotNull(dingtalkBaseActivity);
        this.statisticId = statisticId;
        attachPresenter(new FaceLoginPresenter(dingtalkBaseActivity, this.statisticId));
    }

    private void attachPresenter(FaceLoginContract.View2 presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException unless the given presenter also implements
        // FaceLoginContract.View2.
        attachPresenter((FaceLoginContract.View2) presenter);
    }

    @Override
    public final void showLoading() {
        if (AppUtils.isAlive(this.activity)) {
            this.activity.showLoadingDialog();
        }
    }

    @Override
    public final void dismissLoading() {
        if (AppUtils.isAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void showError(String code, String reason) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // An empty reason shows nothing, even for code 31. Code 31 replaces the reason with a
        // fixed no-need-to-reset message. Example: showError("31", "x") shows that message, and
        // showError("5", "x") shows x.
        if (!TextUtils.isEmpty(reason) && AppUtils.isAlive(this.activity)) {
            new DDAppCompatAlertDialog.Builder(this.activity).setMessage("31".equals(code) ? this.activity.getString(R.string.dt_face_box_reset_error_no_need) : reason).setPositiveButton(R.string.sure, null).show();
        }
    }

    @Override
    public final boolean isActive() {
        return AppUtils.isAlive(this.activity);
    }

    @Override
    public final void openOnceSetting() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.example/user/facebox_once_setting.html");
    }

    @Override
    public final void openSetting() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.example/user/facebox_setting.html");
    }

    @Override
    public final void openResultPage() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.example/user/facebox_result.html");
    }

    /** Face sign-in is set: a tap opens its settings, to turn it off or record the face again. */
    @Override
    public final void onRetry() {
        openSetting();
    }

    /** Face sign-in is not set: a tap opens the one-time set-up. */
    @Override
    public final void onCancel() {
        openOnceSetting();
    }

    @Override
    public final void onFinish() {
        openResultPage();
    }

    @Override
    public final void onSmsVerify(final String title, final String message) {
        // Opens the same page as openResultPage, but adds title and message to the intent as
        // extras with those names.
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.example/user/facebox_result.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                return intent;
            }
        });
    }
}
