/*
 * Handles the click that confirms restoring the avatar. When a profile exists, it closes the
 * dialog, shows loading, starts a statistic and asks ConcernService to restore the avatar. Success
 * clears profile.avatarMediaId and passes the old id to AvatarUtils. Failure puts the old id back,
 * shows the error and records the statistic failure.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.profile.v2.RestoreAvatarDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar7;

public final class RestoreAvatarClickListener implements View.OnClickListener {
    final MyProfilePresenter presenter;
    final RestoreAvatarDialog dialog;

    public RestoreAvatarClickListener(MyProfilePresenter myProfilePresenter, RestoreAvatarDialog restoreAvatarDialog) {
        this.presenter = myProfilePresenter;
        this.dialog = restoreAvatarDialog;
    }

    @Override
    public final void onClick(View view) {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        // Without a profile, the click does nothing and the dialog stays open.
        if (!this.presenter.isProfileMissing()) {
            // Captured before the request, so both outcomes can use the id the profile had at
            // click time.
            final String oldMediaId = this.presenter.profile.avatarMediaId;
            this.dialog.dismiss();
            this.presenter.view.showLoading();
            ContactStatistics.getInstance();
            // The id ties start and fail together under the type user_info_update and the field
            // avatar.
            final String statisticId = ContactStatistics.createStatisticId("user_info_update", "avatar");
            ContactStatistics.getInstance().start(statisticId);
            AsyncCallback<Void> listener = new AsyncCallback<Void>() {
                @Override
                public final void onDataReceived(Void aVoid) {
                    dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                    RestoreAvatarClickListener.this.presenter.view.hideLoading();
                    // The id is cleared rather than replaced, since the restore request carries no
                    // media id.
                    RestoreAvatarClickListener.this.presenter.profile.avatarMediaId = null;
                    AvatarUtils.onAvatarRestored(oldMediaId);
                }

                @Override
                public final void onProgress(Void obj, int i) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                    Logger.logError("MyProfilePresenter", "Restore avatar fail", new Object[0]);
                    AppUtils.showToast(code, reason);
                    RestoreAvatarClickListener.this.presenter.view.hideLoading();
                    // Puts back the id captured at click time, undoing any change made while the
                    // request ran.
                    RestoreAvatarClickListener.this.presenter.profile.avatarMediaId = oldMediaId;
                    ContactStatistics.getInstance().fail(statisticId, "10000", code);
                }
            };
            // The first argument is null; the listener is wrapped by the event butler for the
            // presenter's activity.
            ConcernService.getInstance().restoreAvatar(null, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, AsyncCallback.class, this.presenter.activity));
        }
    }
}
