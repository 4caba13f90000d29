package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.user.model.SWPersonObject;

/**
 * The signed-in user's profile page: ProfileView is the side that keeps the profile and acts
 * (MyProfilePresenter), ProfilePresenter the screen that shows it.
 */
public interface ProfileContract {

    interface ProfileView extends BasePresenter {
        void onStop();
    }

    interface ProfilePresenter extends BaseView<ProfileView> {
        Activity getActivity();

        /** Whether the screen still shows (results for a closed screen are dropped). */
        boolean isActive();

        void refreshView();

        void refreshProfile();

        void showLoadError();

        void showCertifyStatus(CertifyStatus status);

        void showWorkRecord(SWPersonObject workRecord);

        void showFavoriteCardUrl(String url);
    }
}
