/*
 * Receives the result of an avatar upload and starts the follow-up chain. On success it sets the
 * profile's avatarMediaId to the HTTP URL form of the uploaded media id, or to the raw id if
 * conversion throws. It then starts AvatarUploadCacheTask on a worker and records a success
 * statistic. That task posts AvatarUploadBroadcastTask, which saves the profile and finally calls
 * the wrapped callback. On failure the wrapped callback is told at once and a failure statistic is
 * recorded.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;

final class AvatarUploadCallback implements AsyncCallback {
    final String mediaId;
    final UserProfileExtensionObject profileObject;
    /**
     * Media id of the avatar being replaced; AvatarUploadCacheTask removes its thumbnail URL from
     * the image cache.
     */
    final String oldMediaId;
    final String url;
    final ContactInterfaceImpl impl;
    final AsyncCallback callback;
    /**
     * Key under which this upload's success or failure is committed to ContactStatistics.
     */
    final String statisticId;

    AvatarUploadCallback(ContactInterfaceImpl impl, String mediaId, UserProfileExtensionObject profileObject, String oldMediaId, String url, AsyncCallback callback, String statisticId) {
        this.impl = impl;
        this.mediaId = mediaId;
        this.profileObject = profileObject;
        this.oldMediaId = oldMediaId;
        this.url = url;
        this.callback = callback;
        this.statisticId = statisticId;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactLogger.info("setavatar", AppStringUtils.concat(new String[]{"upload user avatar update profile:", mediaId}), new Object[0]);
        try {
            // The data argument is not read; the media id given at construction is the one
            // converted.
            this.profileObject.avatarMediaId = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            this.profileObject.avatarMediaId = mediaId;
            e.printStackTrace();
        }
        // With an empty avatarMediaId, no cache, save or broadcast step runs and the wrapped
        // callback gets no call from this path, yet success is still committed below.
        if (!TextUtils.isEmpty(this.profileObject.avatarMediaId)) {
            AppUtils.newDefaultWorker("ContactInterfaceImpl").start(new AvatarUploadCacheTask(this));
        }
        ContactStatistics.getInstance().commitSuccess(this.statisticId);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.callback.onException(errorCode, reason);
        ContactLogger.info("setavatar", "set avatar upload fail %s", new Object[]{reason});
        // The failure is committed with the fixed code "10000" next to the upstream error code.
        ContactStatistics.getInstance().commitFailure(this.statisticId, "10000", errorCode);
    }
}
