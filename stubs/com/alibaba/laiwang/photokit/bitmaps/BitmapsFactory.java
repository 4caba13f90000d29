// Stand-in for the photo kit's BitmapsFactory: decodes a picture file, or only its size, scaled down toward a requested size.
package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapsFactory {
    private BitmapsFactory() {
    }

    /** What to decode (only the bounds, or the picture near requestWidth x requestHeight) and the size found. */
    public static class DecodeOptions {
        public boolean inJustDecodeBounds;
        public int requestWidth;
        public int requestHeight;
        public int outWidth;
        public int outHeight;
    }

    /** The picture of the file (null when only its bounds were asked for, or it can't be read). */
    public static Bitmap decodeFile(String path, DecodeOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        options.outWidth = bounds.outWidth;
        options.outHeight = bounds.outHeight;
        if (options.inJustDecodeBounds || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        int sample = 1;
        if (options.requestWidth > 0 && options.requestHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= options.requestWidth && bounds.outHeight / (sample * 2) >= options.requestHeight) {
                sample *= 2;
            }
        }
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap != null && options.requestWidth > 0 && options.requestHeight > 0
                && (bitmap.getWidth() > options.requestWidth || bitmap.getHeight() > options.requestHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, options.requestWidth, options.requestHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
