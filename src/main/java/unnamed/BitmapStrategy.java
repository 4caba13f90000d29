package unnamed;

import android.graphics.Bitmap;

/**
 * How the photo kit makes blank and scaled bitmaps on this platform level; BitmapsFactory picks
 * one instance per process.
 */
public abstract class BitmapStrategy {
    public static BitmapStrategy instance;

    public abstract Bitmap createBitmap(int width, int height, Bitmap.Config config);

    public Bitmap createScaledBitmap(Bitmap src, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }
}
