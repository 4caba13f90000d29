/*
 * Handles a bitmap load for one ImageInfo. A loaded bitmap is encoded to PNG bytes and stored on
 * that ImageInfo, which is then passed back to the activity through access$18900. A null bitmap is
 * dropped without notifying the activity.
 */
package com.alibaba.android.user.profile.namecard;

import android.graphics.Bitmap;

import com.pnf.dex2jar1;

import java.io.ByteArrayOutputStream;

import unnamed.BitmapLoader;

final class UserBusinessProfileSubActivity$24 implements BitmapLoader.Callback {
    final UserBusinessProfileSubActivity.ImageInfo imageInfo;
    final UserBusinessProfileSubActivity activity;

    UserBusinessProfileSubActivity$24(UserBusinessProfileSubActivity userBusinessProfileSubActivity, UserBusinessProfileSubActivity.ImageInfo imageInfo) {
        this.activity = userBusinessProfileSubActivity;
        this.imageInfo = imageInfo;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (bitmap != null) {
            // Store the loaded bitmap as PNG bytes before handing it back to the activity.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            this.imageInfo.imageBytes = byteArrayOutputStream.toByteArray();
            // The ImageInfo is handed back only after imageBytes is set, so the activity receives
            // the encoded bytes.
            UserBusinessProfileSubActivity.access$18900(this.activity, this.imageInfo);
        }
    }
}
