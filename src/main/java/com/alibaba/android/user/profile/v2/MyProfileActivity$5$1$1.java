/*
 * Runs on a worker thread after an avatar restore succeeds. It evicts the old avatar thumbnail
 * from the image cache and notifies UserAccountManager that the current user changed. If a session
 * cache exists, it then refreshes that cache for the signed-in open id.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.android.user.internal.IMContextEngine;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.auth.AuthService;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.SessionCache;

final class MyProfileActivity$5$1$1 implements Runnable {
    final ImageMagician imageMagician;
    final String cacheKey;
    final MyProfileActivity$5$1 callback;

    MyProfileActivity$5$1$1(MyProfileActivity$5$1 callback, ImageMagician imageMagician, String cacheKey) {
        this.callback = callback;
        this.imageMagician = imageMagician;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The key is the old thumbnail URL, which the caller builds, so only the previous avatar's
        // cached image is removed.
        this.imageMagician.removeImageCache(this.cacheKey);
        UserAccountManager.getInstance().notifyUserChanged(this.callback.clickListener.activity.currentUser, this.callback.clickListener.activity.currentUser.uid);
        // When no session cache exists, the refresh is skipped and the task ends after the
        // notification.
        if (IMContextEngine.getInstance().getSessionCache() != null) {
            SessionCache sessionCache = IMContextEngine.getInstance().getSessionCache();
            IMContextEngine.getInstance();
            sessionCache.refresh(AuthService.getInstance().getOpenId());
        }
    }
}
