/*
 * Declares a presenter and a view interface for face login: one queries face-id status and logs in
 * with two strings, the other shows a wrong password, a possibly null token or a result page.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;

public interface FaceLoginContract2 {

    public interface Presenter extends BasePresenter {
        void getFaceIdStatus();

        void loginWithCode(String str, String str2);
    }

    public interface View2 extends BaseView<Presenter> {
        void showPasswordWrong();

        void onTokenReceived(@Nullable UpstreamTokenObject upstreamTokenObject);

        void showResultPage();
    }
}
