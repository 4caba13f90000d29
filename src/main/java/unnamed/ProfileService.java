package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/** Keeps the profiles that a screen received in the app's profile store, so that other screens show them. */
public final class ProfileService {
    private static final ProfileService INSTANCE = new ProfileService();

    private ProfileService() {
    }

    public static ProfileService getInstance() {
        return INSTANCE;
    }

    public void saveProfiles(List<UserProfileObject> profiles, AsyncCallback callback) {
        ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(profiles);
        if (callback != null) {
            callback.onDataReceived(profiles);
        }
    }
}
