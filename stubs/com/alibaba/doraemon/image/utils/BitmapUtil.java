// Stand-in for the app framework Doraemon's bitmap helpers.
package com.alibaba.doraemon.image.utils;

import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.InputStream;

public class BitmapUtil {

    /** The width and height of the image the stream holds, read from its header; null if it holds none. */
    public static Pair<Integer, Integer> decodeDimensions(InputStream in) {
        if (in == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
