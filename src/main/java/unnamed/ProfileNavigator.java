package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;

/** Opens a person's profile page from a screen: by uid, or by mobile number once the back end names the user. */
public final class ProfileNavigator {

    private final Activity activity;

    public ProfileNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openProfileByUid(long uid) {
        ContactInterface.getInstance().showUserProfile(activity, uid);
    }

    /** The user with this mobile (nick and source as the caller knows them); an unknown number shows the error. */
    public void openProfileByMobile(String mobile, String nick, int source) {
        ServiceLocator.get(ContactIService.class).getUserProfileByMobile(mobile, new AsyncCallback<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                if (profile != null && AppUtils.isActivityAlive(activity)) {
                    openProfileByUid(profile.uid);
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showError(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }
}
