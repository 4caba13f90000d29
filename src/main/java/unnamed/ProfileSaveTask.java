/*
 * Background task that saves one fetched profile under the user id read from the callback that
 * created it.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar5;

final class ProfileSaveTask implements Runnable {
    /**
     * Kept only so its uid can be read when the task runs.
     */
    final ProfileFetchCallback outer;
    final UserProfileExtensionObject profile;

    ProfileSaveTask(ProfileFetchCallback profileFetchCallback, UserProfileExtensionObject profile) {
        outer = profileFetchCallback;
        this.profile = profile;
    }

    @Override
    public final void run() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        UserAccountManager.getInstance().saveProfile(profile, outer.uid);
    }
}
