/*
 * Requests the current user's profile extension once; the fetch is skipped when the stored flag is
 * already set or the user id is not above zero.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

public class UserProfileUpdater {

    public static void updateUserProfile() {
        long mUserId = AppContextHolder.getInstance().userContext.getCurrentUid();
        boolean b = PreferenceStore.getBoolean("2.4.1_update_user_profile", false);
        if (!b && mUserId > 0L) {
            ContactInterface.getInstance().fetchUserProfileExtension(mUserId, 0L, new ProfileFetchCallback(mUserId));
        }
    }
}
