/*
 * Handles the result of the restore-avatar request that MyProfileActivity$5 starts. On success it
 * clears the local avatar media id, publishes the updated user, evicts the old thumbnail on a new
 * thread, refreshes the screen and broadcasts a profile change. On failure it shows a translated
 * message and puts the old media id back. Both paths close the loading dialog and finish the
 * statistics trace that began at click time.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ImageThumbnailUrlBuilder;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ContactLogger;

final class MyProfileActivity$5$1 implements AsyncCallback {
    /**
     * Holds the avatar media id from before the restore, so the cache eviction can target it and a
     * failure can roll the local user back.
     */
    final String oldMediaId;
    final String statisticId;
    final MyProfileActivity$5 clickListener;

    MyProfileActivity$5$1(MyProfileActivity$5 myProfileActivity$5, String oldMediaId, String statisticId) {
        this.clickListener = myProfileActivity$5;
        this.oldMediaId = oldMediaId;
        this.statisticId = statisticId;
    }

    @Override
    public final void onDataReceived(Object userObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.clickListener.activity.dismissLoadingDialog();
        this.clickListener.activity.currentUser.avatarMediaId = null;
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // The cache key is the old media id's thumbnail URL at avatar size, computed before the
        // worker thread starts.
        String oldCacheKey = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(this.oldMediaId, AvatarImageView.AVATAR_SIZE, AvatarImageView.AVATAR_SIZE);
        UserAccountManager.getInstance().updateCurrentUser(this.clickListener.activity.currentUser);
        // Cache eviction and user notification run on a separate thread, so this callback goes on
        // to refresh and broadcast without waiting for them.
        AppUtils.newThread("MyProfileActivity").start(new MyProfileActivity$5$1$1(this, imageMagician, oldCacheKey));
        this.clickListener.activity.refreshUserInfo();
        Intent intent = new Intent("com.workapp.PROFILE_CHANGED");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        ContactLogger.logEvent("MyProfileActivity", "Restore avatar suc", new Object[0]);
        ContactStatistics.getInstance().traceSuccess(this.statisticId);
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.logEvent("MyProfileActivity", "Restore avatar fail", new Object[0]);
        String msg = reason;
        // The message is the translator's output if a translator is registered, otherwise the raw
        // reason. An empty result falls back to load_avatar_fail; for example, no translator and
        // an empty reason shows that fallback string.
        if (AppContextHolder.getInstance().errorTranslator != null) {
            msg = AppContextHolder.getInstance().errorTranslator.translate(code, reason);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = this.clickListener.activity.getString(R.string.load_avatar_fail);
        }
        AppUtils.showToast(msg);
        this.clickListener.activity.dismissLoadingDialog();
        this.clickListener.activity.currentUser.avatarMediaId = this.oldMediaId;
        ContactStatistics.getInstance().traceFail(this.statisticId, "10000", code);
    }
}
