// Stand-in for the photo kit's native Bitmaps helper: the bitmap format used when none is given.
package com.alibaba.laiwang.photokit.nativecode;

import android.graphics.Bitmap;

public final class Bitmaps {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmaps() {
    }
}
