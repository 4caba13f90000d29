/*
 * Receives the fetched profile extension for one user id. A non-null result marks the one-time
 * update as done, applies it to the account manager and saves it on a new background thread. Null
 * results and errors change nothing, so the next update call fetches again.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar5;

final class ProfileFetchCallback implements AsyncCallback {
    final long uid;

    ProfileFetchCallback(long uid) {
        this.uid = uid;
    }

    @Override
    public final void onDataReceived(Object result) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        final UserProfileExtensionObject rultRt = (UserProfileExtensionObject) result;
        if (rultRt != null) {
            PreferenceStore.putBoolean("2.4.1_update_user_profile", true);
            UserAccountManager.getInstance().updateProfile(rultRt);
            AppUtils.newThread(UserProfileUpdater.class.getName()).start(new ProfileSaveTask(this, rultRt));
        }

    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onException(String code, String reason) {

    }
}
