package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user profiles behind the profile service: the contact module's kept profiles, and the back end's
 * for the ones it doesn't keep yet.
 */
public final class UserProfileManager {
    private static final UserProfileManager INSTANCE = new UserProfileManager();

    private UserProfileManager() {
    }

    public static UserProfileManager getInstance() {
        return INSTANCE;
    }

    /**
     * The profiles of userIds in their order; with fallbackRemoteIfLocalNull the ones not kept are asked of
     * the back end, else only the kept ones are answered.
     */
    public void fetchUserProfiles(List<Long> userIds, AsyncCallback callback, boolean fallbackRemoteIfLocalNull) {
        if (fallbackRemoteIfLocalNull) {
            ContactInterface.getInstance().getUserProfiles(userIds, callback, false);
            return;
        }
        List<UserProfileObject> kept = new ArrayList<UserProfileObject>();
        if (userIds != null) {
            for (Long userId : userIds) {
                UserProfileObject profile = userId == null ? null : ContactInterface.getInstance().getCachedUserProfile(userId);
                if (profile != null) {
                    kept.add(profile);
                }
            }
        }
        if (callback != null) {
            callback.onDataReceived(kept);
        }
    }

    public UserProfileObject getUserProfile(long userId) {
        return ContactInterface.getInstance().getUserProfile(userId);
    }

    public void fetchUserProfile(long userId, AsyncCallback callback) {
        ContactInterface.getInstance().fetchUserProfile(userId, callback);
    }

    public void fetchUserProfileExtension(long uid, long corpId, AsyncCallback<UserProfileExtensionObject> callback) {
        ContactInterface.getInstance().getUserProfileExtension(uid, corpId, callback);
    }

    /** The kept profile of uid takes the version the back end gave. */
    public void updateUserProfileVersion(long uid, long version) {
        UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(uid);
        if (profile != null) {
            profile.ver = (int) version;
        }
    }
}
