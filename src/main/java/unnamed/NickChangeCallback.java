/*
 * Completes a nickname change for a MyProfilePresenter. On success it copies the returned pinyin
 * into the shared profile, sets the nickname in AuthService, saves the profile, refreshes the view
 * and broadcasts the new nick locally. On failure it puts oldNick back into the profile.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.auth.AuthService;
import com.pnf.dex2jar7;

public final class NickChangeCallback implements AsyncCallback<UserProfileObject> {
    final MyProfilePresenter presenter;
    final String newNick;
    final String statisticId;
    final String oldNick;

    public NickChangeCallback(MyProfilePresenter myProfilePresenter, String newNick, String statisticId, String oldNick) {
        this.presenter = myProfilePresenter;
        this.newNick = newNick;
        this.statisticId = statisticId;
        this.oldNick = oldNick;
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfileObject) {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        // A null result keeps the old pinyin, but the rest of the success path still runs.
        if (userProfileObject != null) {
            this.presenter.profile.nickPinyin = userProfileObject.nickPinyin;
        }
        AuthService.getInstance().setNickname(this.newNick);
        if (!this.presenter.isProfileMissing()) {
            // Saved both without and with the uid, matching the saves in MyProfilePresenter.
            UserAccountManager.getInstance().saveProfile(this.presenter.profile);
            UserAccountManager.getInstance().saveProfile(this.presenter.profile, this.presenter.profile.uid);
        }
        this.presenter.view.refreshProfile();
        this.presenter.view.hideLoading();
        // Local listeners receive the new nickname in the newNick extra.
        Intent intent = new Intent("com.workapp.PROFILE_NICK_NAME_CHANGED");
        intent.putExtra("newNick", this.newNick);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        AppUtils.showToast(R.string.dt_save_success);
        ContactStatistics.getInstance().success(this.statisticId);
    }

    @Override
    public final void onProgress(UserProfileObject obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        this.presenter.view.hideLoading();
        // The profile is rolled back in memory only; it is not saved here.
        this.presenter.profile.nick = this.oldNick;
        AppUtils.showToast(code, reason);
        // Failures are recorded under the fixed type "10000" with the server code.
        ContactStatistics.getInstance().fail(this.statisticId, "10000", code);
    }
}
