/*
 * Runs once AvatarUploadCacheTask posts it through MainHandler's handler, with all data read from
 * the AvatarUploadCallback reached through parent.parent. It makes the updated profile the current
 * one and saves it under its own uid. It then sends a local com.workapp.PROFILE_CHANGED broadcast
 * carrying the uploaded media id, and finally reports that media id to the wrapped callback.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import android.support.v4.content.LocalBroadcastManager;

final class AvatarUploadBroadcastTask implements Runnable {
    final AvatarUploadCacheTask parent;

    AvatarUploadBroadcastTask(AvatarUploadCacheTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserAccountManager.getInstance().setCurrentProfile(this.parent.parent.profileObject);
        UserAccountManager.getInstance().saveProfile(this.parent.parent.profileObject, this.parent.parent.profileObject.uid);
        Intent intent = new Intent("com.workapp.PROFILE_CHANGED");
        intent.putExtra("media_id", this.parent.parent.mediaId);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplicationContext()).sendBroadcast(intent);
        // The wrapped callback is called last, so the profile is already current and saved and the
        // broadcast has been sent.
        this.parent.parent.callback.onDataReceived(this.parent.parent.mediaId);
    }
}
