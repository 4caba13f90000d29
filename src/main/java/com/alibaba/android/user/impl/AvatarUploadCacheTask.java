/*
 * Runs on a worker thread after an avatar upload succeeds and updates the image cache. It builds
 * thumbnail URLs at AvatarImageView.DEFAULT_SIZE for the new avatarMediaId and for oldMediaId. It
 * fills the cache entry for the new URL from parent.url, drops the entry for the old URL, then
 * posts AvatarUploadBroadcastTask to MainHandler's handler to finish the chain.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar1;

import unnamed.ImageThumbnailUrlBuilder;
import unnamed.MainHandler;

final class AvatarUploadCacheTask implements Runnable {
    final AvatarUploadCallback parent;

    AvatarUploadCacheTask(AvatarUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        ImageThumbnailUrlBuilder builder = ImageThumbnailUrlBuilder.getInstance();
        String imageUrl = builder.buildThumbnailUrl(this.parent.profileObject.avatarMediaId, AvatarImageView.DEFAULT_SIZE, AvatarImageView.DEFAULT_SIZE);
        String oldImageUrl = builder.buildThumbnailUrl(this.parent.oldMediaId, AvatarImageView.DEFAULT_SIZE, AvatarImageView.DEFAULT_SIZE);
        imageMagician.fillImage2Cache(imageUrl, this.parent.url);
        imageMagician.removeImageCache(oldImageUrl);
        // The profile save, broadcast and caller notification start only after both cache steps
        // have returned on this worker.
        MainHandler.getHandler().post(new AvatarUploadBroadcastTask(this));
    }
}
