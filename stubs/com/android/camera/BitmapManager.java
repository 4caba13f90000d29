// Stand-in for the platform camera app's bitmap decoder: decodes through BitmapFactory.
package com.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public final class BitmapManager {
    private static final BitmapManager INSTANCE = new BitmapManager();

    public static BitmapManager a() {
        return INSTANCE;
    }

    public Bitmap a(FileDescriptor fd, BitmapFactory.Options options) {
        if (options != null && options.mCancel) {
            return null;
        }
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }
}
